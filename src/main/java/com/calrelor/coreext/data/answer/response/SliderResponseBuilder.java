package com.calrelor.coreext.data.answer.response;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.SliderAnswer;
import com.calrelor.coreext.data.question.Question;

/**
 * The slider value is sent as answer text, like a single text answer.
 */
public class SliderResponseBuilder extends ResponseBuilder {

    @Override
    public boolean init(Question question, Answer answer) {
        if (!super.init(question, answer)) {
            return false;
        }

        newEntry().addAnswerText(((SliderAnswer) answer).getInputText());
        return true;
    }
}
