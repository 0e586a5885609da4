/*
 * Holds a slider value as an int, using Integer.MIN_VALUE to mean no value has been set. setInput
 * records the value in the snapshot before storing it, and isEmpty and getInputText both test for
 * that sentinel.
 */
package com.calrelor.coreext.data.answer;

import com.calrelor.coreext.data.answer.snapshot.Snapshot;
import com.calrelor.nre.data.input.SliderFieldInput;

public class SliderAnswer extends Answer implements SliderFieldInput {
    public SliderAnswer(String questionId) {
        super(questionId);
    }

    @Override
    public int getInput() {
        return input;
    }

    @Override
    public String getInputText() {
        // When empty, this returns "" rather than the sentinel; otherwise it returns the decimal
        // text, so 42 becomes "42".
        return isEmpty() ? "" : input + "";
    }

    int input = Integer.MIN_VALUE;


    @Override
    public boolean isEmpty() {
        // Integer.MIN_VALUE is the only value treated as unset, so calling
        // setInput(Integer.MIN_VALUE) makes the answer empty again.
        return input == Integer.MIN_VALUE;
    }

    @Override
    public void setInput(int input) {
        Snapshot.setInput(this, input);
        this.input = input;
    }
}
