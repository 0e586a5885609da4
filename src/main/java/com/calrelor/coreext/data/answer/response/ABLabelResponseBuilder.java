package com.calrelor.coreext.data.answer.response;

import com.calrelor.coreext.data.question.ABLabel;
import com.calrelor.coreext.data.question.Question;

/**
 * A/B label shown on a page: one entry with the random assignment and its page.
 */
public class ABLabelResponseBuilder extends ResponseBuilder {

    public void init(Question question, ABLabel.Store.Assignment assignment) {
        init(question);
        newEntry().addABLabelAssignment(assignment);
    }
}
