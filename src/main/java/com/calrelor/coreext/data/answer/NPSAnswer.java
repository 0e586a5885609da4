/*
 * NPS answer that stores the selected index as given, with -1 meaning unanswered; unlike
 * ChoiceAnswer, it applies no IndexMixer conversion.
 */
package com.calrelor.coreext.data.answer;

import com.calrelor.coreext.data.answer.snapshot.Snapshot;
import com.calrelor.nre.data.input.NPSFieldInput;

public class NPSAnswer extends Answer implements NPSFieldInput {

    private int selectedIndex = -1;

    public NPSAnswer(String type) {
        super(type);
    }

    @Override
    public int getInput() {
        return selectedIndex;
    }

    @Override
    public boolean isEmpty() {
        return selectedIndex == -1;
    }

    @Override
    public void setInput(int input) {
        Snapshot.setInput(this, input);

        // Any int is accepted without a range check.
        selectedIndex = input;
    }

}
