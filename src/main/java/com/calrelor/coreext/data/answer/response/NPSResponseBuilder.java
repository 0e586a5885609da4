package com.calrelor.coreext.data.answer.response;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.NPSAnswer;
import com.calrelor.coreext.data.question.NPSQuestion;
import com.calrelor.coreext.data.question.Question;

/**
 * The score is sent as a one-row matrix: row 0 and the column of the chosen score.
 */
public class NPSResponseBuilder extends ResponseBuilder {

    @Override
    public boolean init(Question question, Answer answer) {
        if (!super.init(question, answer)) {
            return false;
        }

        NPSQuestion npsQuestion = (NPSQuestion) question;
        addMatrixIdEntry(npsQuestion.getRowIndexIdBiMap().getId(0),
                npsQuestion.getColumnIndexIdBiMap().getId(((NPSAnswer) answer).getInput()));
        return true;
    }
}
