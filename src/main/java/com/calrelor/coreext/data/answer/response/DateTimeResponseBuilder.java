/*
 * Turns a date/time answer into response entries. After the base init succeeds, each input index
 * whose formatted string is not blank becomes one entry. That entry holds the id mapped from the
 * index and the formatted text. An empty input map still counts as a successful init, with no
 * entries.
 */
package com.calrelor.coreext.data.answer.response;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.DateTimeAnswer;
import com.calrelor.coreext.data.question.DateTimeQuestion;
import com.calrelor.coreext.data.question.IndexIdBiMap;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.nre.data.input.DateTimeFieldInput;

import java.util.Map;

import app.render.CollectionUtils;
import app.render.StringUtils;

public class DateTimeResponseBuilder extends ResponseBuilder {

    @Override
    public boolean init(Question question, Answer answer) {
        if (!super.init(question,answer)) {
            return false;
        }

        Map<Integer, DateTimeFieldInput.DateTime> inputMap = ((DateTimeAnswer) answer).getInput();
        if (CollectionUtils.isEmptyMap(inputMap)) {
            return true;
        }
        DateTimeQuestion dateTimeQuestion = (DateTimeQuestion)question;
        IndexIdBiMap indexIdBiMap = dateTimeQuestion.getIndexIdBiMap();
        for(Integer idx: inputMap.keySet()) {
            DateTimeFieldInput.DateTime dateTimeAnswer = inputMap.get(idx);
            // The question's date and time flags are passed along with the value. Whatever comes
            // back, a blank string adds no entry.
            String dtAnswer = DateTimeAnswer.getResponseString(dateTimeAnswer, dateTimeQuestion.hasDateInfo(), dateTimeQuestion.hasTimeInfo());
            if (!StringUtils.isBlank(dtAnswer)) {
                newEntry().addAnswerId(indexIdBiMap.getId(idx)).addAnswerText(dtAnswer);
            }
        }
        return true;
    }

}
