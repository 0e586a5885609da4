/*
 * Writes the question's text choices as ROWS, ordered by the question's index mixer when it has a
 * context id and acts as a mixer.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.question.MultiTextsQuestion;
import com.calrelor.coreext.data.question.Question;

public class MultiTextsLogicQuestionBuilder extends LogicQuestionBuilder {
	@Override
	public void init(Question question) {
		super.init(question);
		final MultiTextsQuestion multiTextsQuestion = (MultiTextsQuestion)question;
		
		ArrayEntry rowArrayEntry = makeMixerArrayEntry(multiTextsQuestion.getIndexIdBiMap(), multiTextsQuestion.getChoices());
		getEntry().put(ROWS, rowArrayEntry);
	}

}
