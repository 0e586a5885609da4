/*
 * Snapshot for typed-text questions that marks its input method as "text_typed" once the base
 * class has set up the panel.
 */
package com.calrelor.coreext.data.answer.snapshot;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.question.Question;

public class TextSnapshot extends Snapshot implements Snapshot.Answerable<String> {

    public TextSnapshot(String id) {
        super(id);
    }

    @Override
    protected void onPanelCreated(Question _question, int panelWidth) {
        super.onPanelCreated(_question, panelWidth);
        setInputMethod("text_typed");
    }

    @Override
    public void setAnswer(Answer answer, String input) {
    }

}
