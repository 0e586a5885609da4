/*
 * Passes the definition to QuestionLogic and adds no behaviour of its own.
 */
package com.calrelor.coreext.data.logic;

public class MultiTextsQuestionLogic extends QuestionLogic {

	public MultiTextsQuestionLogic(String definition) {
		super(definition);
	}
}
