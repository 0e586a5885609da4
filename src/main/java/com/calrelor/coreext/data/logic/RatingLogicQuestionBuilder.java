/*
 * Adds "rows" and "cols" to the base entry for a rating question, using a single row with position
 * 1 and one column per label.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.RatingQuestion;

import java.util.List;

public class RatingLogicQuestionBuilder extends LogicQuestionBuilder {
    @Override
    public void init(Question question) {
        super.init(question);
        RatingQuestion ratingQuestion = (RatingQuestion)question;
        // A rating question is treated as having exactly one row, taken from row index 0.
        LogicQuestionBuilder.Entry entryRow1 = new LogicQuestionBuilder.Entry()
                .put("id", ratingQuestion.getRowIndexIdBiMap().getId(0))
                .put("position", 1);
        List<String> columns = ratingQuestion.getLabels();
        LogicQuestionBuilder.ArrayEntry entryCols = this.makeArrayEntry(ratingQuestion.getColumnIndexIdBiMap(), columns);
        this.getEntry().put("rows", new LogicQuestionBuilder.ArrayEntry().add(entryRow1))
                .put("cols", entryCols);
    }
}
