/*
 * Contract for a screen over a document, covering the document, its inputs and field positions,
 * tag checks, advancing, and completion state.
 */
package com.calrelor.nre.ui.activity;

import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.DocumentInput;
import com.calrelor.nre.data.input.FieldInput;

import app.survey.PanelLayout;

public interface DocumentScreen {
    Document getDocument();
    DocumentInput getDocumentInput();

    FieldInput getFieldInput(Field field);
    PanelLayout getProgressState();
    boolean tryAdvance();

    CompletionState getCompletionState();
    int getFieldPosition(Field field);

    boolean hasTag(String tag);
    void removeTag(String tag);

    enum CompletionState {
        InProgress,
        Complete,
        ForcedAbort,
        ForcedComplete,
        ;
        /**
         * Only the two Forced states count as forced.
         */
        boolean isForced() {
            switch(this) {
                case ForcedAbort:
                case ForcedComplete:
                    return true;
            }
            return false;
        }

        /**
         * Complete and ForcedComplete count as complete, while InProgress and ForcedAbort do not,
         * so ForcedComplete is both forced and complete.
         */
        boolean isComplete() {
            switch(this) {
                case ForcedComplete:
                case Complete:
                    return true;
            }
            return false;
        }

    }
    enum PrepareStatus {
        AlreadyPrepared,
        Empty,
        NotValidated,
        ReadyForSave,
    }
}
