/*
 * Lists the NPS row and column ids under ROWS and COLS. No texts or mixing are applied, so each
 * element's text is its own index.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.question.NPSQuestion;
import com.calrelor.coreext.data.question.Question;

public class NPSLogicQuestionBuilder extends LogicQuestionBuilder {
	@Override
	public void init(Question question) {
		super.init(question);
		final NPSQuestion npsQuestion = (NPSQuestion)question;
		
		ArrayEntry rowArrayEntry = makeArrayEntry(npsQuestion.getRowIndexIdBiMap());
		getEntry().put(ROWS, rowArrayEntry);
		
		ArrayEntry colArrayEntry = makeArrayEntry(npsQuestion.getColumnIndexIdBiMap());
		getEntry().put(COLS, colArrayEntry);
		
	}
}
