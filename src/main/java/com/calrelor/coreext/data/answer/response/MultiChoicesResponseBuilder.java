/*
 * Emits one entry per selected choice index, carrying only the mapped answer id and no text. The
 * other-choice entry follows when it applies. Entry order follows the iteration order of the
 * answer's set.
 */
package com.calrelor.coreext.data.answer.response;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.MultiChoicesAnswer;
import com.calrelor.coreext.data.question.IndexIdBiMap;
import com.calrelor.coreext.data.question.MultiChoicesQuestion;
import com.calrelor.coreext.data.question.Question;

import java.util.Set;

import app.render.CollectionUtils;

public class MultiChoicesResponseBuilder extends ResponseBuilder {

    @Override
    public boolean init(Question question, Answer answer) {
        if (!super.init(question, answer)) {
            return false;
        }

        Set<Integer> inputSet = ((MultiChoicesAnswer) answer).getInput();
        if (!CollectionUtils.isEmptyCollection(inputSet)) {
            IndexIdBiMap indexIdBiMap = ((MultiChoicesQuestion) question).getIndexIdBiMap();
            for (Integer idx : inputSet) {
                newEntry().addAnswerId(indexIdBiMap.getId(idx));
            }
        }
        // Kept outside the if, so an answer with only other text still yields its entry.
        addOtherChoiceEntry(question,answer);
        return true;
    }
}
