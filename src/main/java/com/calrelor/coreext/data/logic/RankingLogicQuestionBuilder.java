/*
 * Adds ranking-specific "rows" and "cols" arrays to the entry that the base LogicQuestionBuilder
 * creates from the question, with rows from the row id map and row choices and columns from the
 * column id map and rank choices.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.RankingQuestion;
import com.calrelor.nre.data.field.RankingField;

public class RankingLogicQuestionBuilder extends LogicQuestionBuilder {
    @Override
    public void init(Question question) {
        super.init(question);
        // The cast throws if the builder is given a question that is not a RankingQuestion.
        RankingQuestion rankingQuestion = (RankingQuestion)question;
        RankingField.Choices choices = rankingQuestion.getChoices();
        LogicQuestionBuilder.ArrayEntry rows = this.makeMixerArrayEntry(rankingQuestion.getRowIndexIdBiMap(), choices.forRow());
        this.getEntry().put("rows", rows);
        LogicQuestionBuilder.ArrayEntry cols = this.makeArrayEntry(rankingQuestion.getColumnIndexIdBiMap(), choices.forRank());
        this.getEntry().put("cols", cols);
    }
}
