/*
 * Multi-select variant of the single-choice question: it reports itself as not single choice,
 * counts its choices by tags, and reads the selected indices from a MultiChoicesAnswer.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.MultiChoicesAnswer;
import com.calrelor.nre.data.field.ChoiceCounter;
import com.calrelor.nre.data.field.MultiChoicesField;

import java.util.HashSet;
import java.util.Set;

public class MultiChoicesQuestion extends SingleChoiceQuestion implements MultiChoicesField, ChoiceCounter {

    public MultiChoicesQuestion(String id) {
        super(id);
    }

    @Override
    public int getChoiceCount() {
        return getChoiceTags().size();
    }

    @Override
    public boolean isSingleChoice() {
        return false;
    }

    @Override
    public Set<Integer> getInput(Answer answer) {
        Set<Integer> ret = null;
        if (answer != null) {
            MultiChoicesAnswer multiChoicesAnswer = (MultiChoicesAnswer) answer;
            // Context is switched off only while the input is read, and the finally block restores
            // it even if getInput throws. An answer of another type fails the cast above.
            boolean originEnabled = multiChoicesAnswer.setContextEnabled(false);
            try {
                ret = multiChoicesAnswer.getInput();
            } finally {
                multiChoicesAnswer.setContextEnabled(originEnabled);
            }
        }
        // Never returns null: a null answer or a null input gives an empty set.
        return ret == null ? new HashSet<Integer>() : ret;
    }

}
