/*
 * Passes the definition to QuestionLogic and adds no behaviour of its own.
 */
package com.calrelor.coreext.data.logic;

public class MultiChoicesMatrixQuestionLogic extends QuestionLogic {

	public MultiChoicesMatrixQuestionLogic(String definition) {
		super(definition);
	}

}
