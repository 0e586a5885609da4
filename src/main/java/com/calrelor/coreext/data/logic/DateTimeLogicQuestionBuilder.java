/*
 * Adds the question's choices to the logic entry as a "rows" array built through its index-id map.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.question.DateTimeQuestion;
import com.calrelor.coreext.data.question.Question;

public class DateTimeLogicQuestionBuilder extends LogicQuestionBuilder {
    @Override
    public void init(final Question question) {
        super.init(question);
        // The cast means init accepts only DateTimeQuestion instances.
        DateTimeQuestion q = (DateTimeQuestion)question;
        ArrayEntry entry = makeArrayEntry(q.getIndexIdBiMap(), q.getChoices());
        getEntry().put("rows", entry);
    }
}
