/*
 * Fills the logic entry for a single-choice matrix question, storing its rows under "rows" and its
 * columns under "cols" after the base setup.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.SingleChoiceMatrixQuestion;

public class SingleChoiceMatrixLogicQuestionBuilder extends LogicQuestionBuilder {
    @Override
    public void init(Question question) {
        super.init(question);
        SingleChoiceMatrixQuestion scmQuestion = (SingleChoiceMatrixQuestion) question;
        ArrayEntry answerArray = makeMixerArrayEntry(scmQuestion.getRowIndexIdBiMap(), scmQuestion.getRowChoices());
        getEntry().put("rows", answerArray);
        // Columns go through makeArrayEntry while rows use makeMixerArrayEntry, each built from
        // its own index-to-id map.
        ArrayEntry colArray = makeArrayEntry(scmQuestion.getColumnIndexIdBiMap(), scmQuestion.getColChoices());
        getEntry().put("cols", colArray);
    }
}
