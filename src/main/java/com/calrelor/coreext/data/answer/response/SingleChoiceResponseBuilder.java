package com.calrelor.coreext.data.answer.response;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.ChoiceAnswer;
import com.calrelor.coreext.data.question.IndexIdBiMap;
import com.calrelor.coreext.data.question.Question;

/**
 * One entry with the chosen option's answer id (none when nothing is chosen), then the
 * other-choice entry. Also used for dropdowns.
 */
public class SingleChoiceResponseBuilder extends ResponseBuilder {

    @Override
    public boolean init(Question question, Answer answer) {
        if (!super.init(question, answer)) {
            return false;
        }

        int input = ((ChoiceAnswer) answer).getInput();
        IndexIdBiMap indexIdBiMap = IndexIdBiMap.getIndexIdBiMap(question);
        if (input != -1 && indexIdBiMap != null) {
            newEntry().addAnswerId(indexIdBiMap.getId(input));
        }
        addOtherChoiceEntry(question, answer);
        return true;
    }
}
