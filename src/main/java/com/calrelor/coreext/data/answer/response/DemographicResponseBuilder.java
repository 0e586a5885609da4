/*
 * Builds one entry for each demographic field with non-blank text, pairing the field's id with its
 * text. Unlike the other text builders, it walks the question's indexes from 0 to size-1 rather
 * than the answer's keys.
 */
package com.calrelor.coreext.data.answer.response;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.DemographicAnswer;
import com.calrelor.coreext.data.question.DemographicQuestion;
import com.calrelor.coreext.data.question.IndexIdBiMap;
import com.calrelor.coreext.data.question.Question;

import java.util.Map;

import app.render.CollectionUtils;
import app.render.StringUtils;

public class DemographicResponseBuilder extends ResponseBuilder {

    @Override
    public boolean init(Question question, Answer answer) {
        if (!super.init(question,answer)) {
           return false;
        }
        Map<Integer, String> inputMap = ((DemographicAnswer) answer).getInput();
        if (CollectionUtils.isEmptyMap(inputMap)) {
            return true;
        }
        IndexIdBiMap indexIdBiMap = ((DemographicQuestion) question).getIndexIdBiMap();
        // Walking the question's indexes keeps the entries in field order. Answer keys at or
        // beyond the map's size are never read, and an index absent from the input gives null from
        // Map.get.
        for (int i = 0; i < indexIdBiMap.size(); i++) {
            String demoAnswer = inputMap.get(i);
            if (!StringUtils.isBlank(demoAnswer)) {
                newEntry().addAnswerId(indexIdBiMap.getId(i)).addAnswerText(demoAnswer);
            }
        }
        return true;
    }
}
