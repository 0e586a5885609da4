/*
 * Records a single rating as one row/column entry. The row is always index 0 of the question's row
 * map, and the column is the chosen value's index. An input of -1 adds no rating entry but still
 * adds the other-choice entry.
 */
package com.calrelor.coreext.data.answer.response;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.RatingAnswer;
import com.calrelor.coreext.data.question.IndexIdBiMap;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.RatingQuestion;

public class RatingResponseBuilder extends ResponseBuilder {

    @Override
    public boolean init(Question question, Answer answer) {
        if (!super.init(question,answer)) {
            return false;
        }

        Integer inputValue = ((RatingAnswer) answer).getInput();
        if (inputValue == -1) {
            addOtherChoiceEntry(question, answer);
            return true;
        }

        RatingQuestion ratingQuestion = (RatingQuestion)question;
        IndexIdBiMap rowIndexIdBiMap = ratingQuestion.getRowIndexIdBiMap();
        IndexIdBiMap columnIndexIdBiMap = ratingQuestion.getColumnIndexIdBiMap();

        // A rating of 4 produces an entry with row id getId(0) and column id getId(4).
        addMatrixIdEntry(rowIndexIdBiMap.getId(0), columnIndexIdBiMap.getId(inputValue));
        addOtherChoiceEntry(question, answer);
        return true;
    }
}
