/*
 * Holds a free-text answer as a String. setInput records the text in the snapshot before storing
 * it, and getInput and getInputText both return it as stored.
 */
package com.calrelor.coreext.data.answer;

import com.calrelor.coreext.data.answer.snapshot.Snapshot;
import com.calrelor.nre.data.input.TextFieldInput;

import app.render.StringUtils;

public class TextAnswer extends Answer implements TextFieldInput {
    public TextAnswer(String questionId) {
        super(questionId);
    }
    String input;




    @Override
    public String getInput() {
        return input;
    }

    @Override
    public String getInputText() {
        return input;
    }

    @Override
    public boolean isEmpty() {
        // Text that is null or whitespace-only counts as empty, even though getInput still returns
        // it unchanged.
        return StringUtils.isBlank(input);
    }

    @Override
    public void setInput(String inputText) {
        // Blank or null text is still recorded in the snapshot.
        Snapshot.setInput(this, inputText);
        this.input = inputText;
    }
}
