/*
 * Holds a rating answer as a single int index, with -1 meaning nothing is selected. setInput
 * records the value in the snapshot before storing it, and getInput returns the stored value
 * unchanged.
 */
package com.calrelor.coreext.data.answer;

import com.calrelor.coreext.data.answer.snapshot.Snapshot;
import com.calrelor.nre.data.input.RatingFieldInput;

public class RatingAnswer extends OtherChoiceAnswer implements RatingFieldInput {
    public RatingAnswer(String questionId) {
        super(questionId);
    }
    int selectedIndex = -1; // mixed choice index




    @Override
    public int getInput() {
        return selectedIndex;
    }


    @Override
    public boolean isEmpty() {
        // Only selectedIndex decides emptiness here; state inherited from OtherChoiceAnswer is not
        // consulted.
        return selectedIndex == -1;
    }

    @Override
    public void setInput(int mixedIndex) {
        Snapshot.setInput(this, mixedIndex);
        // No range check is made, so passing -1 clears the answer.
        selectedIndex = mixedIndex;
    }
}
