/*
 * Produces at most one entry, holding the text as entered and no answer id, and only when the text
 * is not blank. A blank answer still counts as a successful init, with no entries.
 */
package com.calrelor.coreext.data.answer.response;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.TextAnswer;
import com.calrelor.coreext.data.question.Question;

import app.render.StringUtils;

public class SingleTextResponseBuilder extends ResponseBuilder {

    @Override
    public boolean init(Question question, Answer answer) {
        if (!super.init(question, answer)) {
            return false;
        }

        String input = ((TextAnswer) answer).getInput();
        if (!StringUtils.isBlank(input)) {
            newEntry().addAnswerText(input);
        }
        return true;
    }
}
