/*
 * Passes the definition to QuestionLogic and adds no behaviour of its own.
 */
package com.calrelor.coreext.data.logic;

public class MenuMatrixQuestionLogic extends QuestionLogic {
	public MenuMatrixQuestionLogic(String definition) {
		super(definition);
	}
}
