/*
 * Builds the rows in mixed display order through makeMixerArrayEntry and the columns in stored
 * order through makeArrayEntry. It puts them under ROWS and COLS of the root entry.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.question.MultiChoicesMatrixQuestion;
import com.calrelor.coreext.data.question.Question;

public class MultiChoicesMatrixLogicQuestionBuilder extends LogicQuestionBuilder {
	@Override
	public void init(Question question) {
		super.init(question);
		final MultiChoicesMatrixQuestion choicesMatrixQuestion = (MultiChoicesMatrixQuestion) question;
		
		ArrayEntry rowArrayEntry = makeMixerArrayEntry(choicesMatrixQuestion.getRowIndexIdBiMap(), choicesMatrixQuestion.getRowChoices());
		getEntry().put(ROWS, rowArrayEntry);
		
		ArrayEntry colArrayEntry = makeArrayEntry(choicesMatrixQuestion.getColumnIndexIdBiMap(), choicesMatrixQuestion.getColChoices());
		getEntry().put(COLS, colArrayEntry);
	}

}
