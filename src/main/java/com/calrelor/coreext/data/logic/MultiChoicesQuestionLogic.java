/*
 * Turns a multi-choice answer into an OptionMatcher that accepts the option ids the respondent
 * selected. Those ids are the selected other-choice id, if any, plus the id mapped from each input
 * index through the question's IndexIdBiMap. Context handling on the answer is switched off while
 * it is read and restored afterwards. A null result means no option is selected or the answer or
 * question type does not fit.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.MultiChoicesAnswer;
import com.calrelor.coreext.data.question.IndexIdBiMap;
import com.calrelor.coreext.data.question.Question;

import java.util.HashSet;
import java.util.Set;

import app.render.CollectionUtils;
import app.render.StringUtils;

public class MultiChoicesQuestionLogic extends ChoiceQuestionLogic {

	public MultiChoicesQuestionLogic(String definition) {
		super(definition);
	}

	private OptionMatcher _getOptionMatcher(Set<String> selectedOptionIds) {
		// An empty set yields null rather than a matcher that accepts nothing.
		if (selectedOptionIds.isEmpty()) {
			return null;
		}
		
		return optionId -> selectedOptionIds.contains(optionId);
	}
	
	protected OptionMatcher getOptionMatcher(QuestionLogicContext context, Answer answer) {
		if (!(answer instanceof MultiChoicesAnswer)) {
			return null;
		}
		
		// The previous flag is kept and restored in finally, so every early return leaves the
		// answer as it was.
		boolean ctxEnabled = answer.setContextEnabled(false);
		try  {
	        Set<String> selectedOptionIds = new HashSet<String>();
	        
	        String selectedOtherId = getSelectedOtherChoiceId(context, answer);
	        if (selectedOtherId != null) {
	        	selectedOptionIds.add(selectedOtherId);
	        }

	        MultiChoicesAnswer multiChoicesAnswer = (MultiChoicesAnswer)answer;
	        // With no inputs, or with a question lacking an index map, the matcher covers only the
	        // other-choice id, or is null without one.
	        if (CollectionUtils.isEmptyCollection(multiChoicesAnswer.getInput())) {
	        	return _getOptionMatcher(selectedOptionIds);
	        }
	        
	        Question question = context.getQuestion();
	        if (!(question instanceof IndexIdBiMap.Getter)) {
	        	return _getOptionMatcher(selectedOptionIds);
	        }
	        
	        IndexIdBiMap indexIdBiMap = ((IndexIdBiMap.Getter)question).getIndexIdBiMap();
	        for (Integer id: multiChoicesAnswer.getInput()) {
	        	String posId = indexIdBiMap.getId(id);
	        	// Inputs whose index maps to a blank id are skipped instead of being matched.
	        	if (StringUtils.isBlank(posId)) {
	        		continue;
	        	}
	        	selectedOptionIds.add(posId);
	        }
	        
	        return _getOptionMatcher(selectedOptionIds);
		} finally {
			answer.setContextEnabled(ctxEnabled);
		}
	}
}
