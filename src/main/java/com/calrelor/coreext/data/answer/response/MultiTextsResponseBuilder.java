/*
 * Emits one entry per text box whose input is not blank, pairing the box's mapped id with its
 * text. Blank boxes produce nothing, and an empty input map succeeds with no entries. No
 * other-choice entry is added here.
 */
package com.calrelor.coreext.data.answer.response;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.MultiTextsAnswer;
import com.calrelor.coreext.data.question.IndexIdBiMap;
import com.calrelor.coreext.data.question.MultiTextsQuestion;
import com.calrelor.coreext.data.question.Question;

import java.util.Map;

import app.render.CollectionUtils;
import app.render.StringUtils;

public class MultiTextsResponseBuilder extends ResponseBuilder {

    @Override
    public boolean init(Question question, Answer answer) {
        if (!super.init(question, answer)) {
            return false;
        }
        Map<Integer, String> inputMap = ((MultiTextsAnswer) answer).getInput();
        if (CollectionUtils.isEmptyMap(inputMap)) {
            return true;
        }
        IndexIdBiMap indexIdBiMap = ((MultiTextsQuestion) question).getIndexIdBiMap();
        // Iterates the answer's own keys, so entry order follows the input map, not the question's
        // box order.
        for (Integer idx : inputMap.keySet()) {
            String s = inputMap.get(idx);
            if (!StringUtils.isBlank(s)) {
                newEntry().addAnswerId(indexIdBiMap.getId(idx)).addAnswerText(s);
            }
        }
        return true;
    }
}
