/*
 * Fills the root entry with the rows, ordered by the question's mixer, and with the columns in
 * stored order. Each column entry nests its own dropdown choices under COL_CHOICES.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.question.MenuMatrixQuestion;
import com.calrelor.coreext.data.question.Question;

import java.util.List;

public class MenuMatrixLogicQuestionBuilder extends LogicQuestionBuilder {
	@Override
	public void init(Question question) {
		super.init(question);
		final MenuMatrixQuestion menuMatrixQuestion = (MenuMatrixQuestion)question;
		
		ArrayEntry rowArrayEntry = makeMixerArrayEntry(menuMatrixQuestion.getRowIndexIdBiMap(), menuMatrixQuestion.getRowChoices());
		getEntry().put(ROWS, rowArrayEntry);
		
		List<String> colChoices = menuMatrixQuestion.getColChoices();
		ArrayEntry colArrayEntry = new ArrayEntry();
		// The column count comes from colChoices, and the dropdown choice lists and dropdown maps
		// are read at the same index. Both lists therefore need at least as many items as there
		// are columns.
		for (int index=0; index<colChoices.size(); ++index) {
			String colChoice = colChoices.get(index);
			Entry colEntry = makeEntry(menuMatrixQuestion.getColumnIndexIdBiMap(), index, colChoice);
			List<String> colDropdownChoices = menuMatrixQuestion.getColDropdownChoices().get(index);
			ArrayEntry colChoicesArrayEntry = makeArrayEntry(menuMatrixQuestion.getDropdownIndexIdBiMaps().get(index), colDropdownChoices);
			colEntry.put(COL_CHOICES, colChoicesArrayEntry);
			colArrayEntry.add(colEntry);
		}
		
		getEntry().put(COLS, colArrayEntry);
		
	}


}
