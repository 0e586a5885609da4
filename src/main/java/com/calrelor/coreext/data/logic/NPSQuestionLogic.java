/*
 * Maps the single input index of an NPS answer to a column id and returns a matcher that accepts
 * only that id. The result is null for another answer type, an input of -1, a question without a
 * column map, or a blank id. Context handling is switched off during the read and restored in
 * finally.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.NPSAnswer;
import com.calrelor.coreext.data.question.IndexIdBiMap;
import com.calrelor.coreext.data.question.Question;

import app.render.StringUtils;

public class NPSQuestionLogic extends QuestionLogic {

	public NPSQuestionLogic(String definition) {
		super(definition);
	}

	protected OptionMatcher getOptionMatcher(QuestionLogicContext context, Answer answer) {
		if (!(answer instanceof NPSAnswer)) {
			return null;
		}
		
		boolean ctxEnabled = answer.setContextEnabled(false);
		try {
			NPSAnswer npsAnswer = (NPSAnswer) answer;
			// An input of -1 produces no matcher.
			if (npsAnswer.getInput() == -1) {
				return null;
			}
			
	        Question question = context.getQuestion();
	        if (!(question instanceof IndexIdBiMap.MatrixGetter)) {
	        	return null;
	        }
	        
	        // The input is looked up in the column map, so it is treated as a column index; input
	        // 7 matches whatever id sits at column 7.
	        IndexIdBiMap indexIdBiMap = ((IndexIdBiMap.MatrixGetter)question).getColumnIndexIdBiMap();
        	String posId = indexIdBiMap.getId(npsAnswer.getInput());
        	if (StringUtils.isBlank(posId)) {
        		return null;
        	}
	        
			return optionId -> posId.equals(optionId);
		} finally {
			answer.setContextEnabled(ctxEnabled);
		}
	}

}
