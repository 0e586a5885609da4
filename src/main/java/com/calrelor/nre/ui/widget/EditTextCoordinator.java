/*
 * Tracks the edit texts of one question and highlights those that a ConstraintError points at.
 * There are three groups: plain texts, at most one primary text, and extra texts. applyError
 * clears the old highlighting and hands the error type a marking handler for each error kind. It
 * stores the error in pendingError only when something was marked, and clearError uses that stored
 * error to decide how much to unmark as the user edits. Registering a text blocks copy/paste when
 * the host's progress state forbids it, and attaches listeners that report long presses and
 * multi-word inserts to the quality monitor. host must be injected before any text is added,
 * because both add methods read it.
 */
package com.calrelor.nre.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import quality.QualityEvent;
import app.quality.ResponseQualityMonitor;
import app.render.CollectionUtils;

import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.ui.activity.DocumentScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EditTextCoordinator {

    /**
     * Implemented by widgets that share one coordinator; OtherChoicePanel.bind checks its
     * builder's renderer for this to register its text.
     */
    public interface Owner {
        EditTextCoordinator getEditTextCoordinator();
    }

    /**
     * Plain texts in the order addText received them; positions in this list are the indexes a
     * required-list error refers to.
     */
    private List<FieldEditText> texts = new ArrayList<>();
    /**
     * Non-primary texts from addCoordinatedText, visited after the plain texts and the primary
     * text.
     */
    private List<FieldEditText> extraTexts = new ArrayList<>();
    /**
     * Set by addCoordinatedText with primary true; a later such call replaces it, and the replaced
     * text is no longer marked or cleared here.
     */
    private FieldEditText primaryText;
    /**
     * Non-null only while at least one text marked by applyError may still show an error state.
     */
    private ConstraintError pendingError;
    /**
     * Injected through EditTextCoordinatorBinder; read on every registration and on every text
     * change.
     */
    DocumentScreen host;
    /**
     * May stay null; every report checks it and its config first.
     */
    ResponseQualityMonitor listener;

    /**
     * Fields are filled afterwards by field injection, not here.
     */
    public EditTextCoordinator() {

    }

    /**
     * Returns the marked texts in visit order. The previous error's highlighting is cleared first,
     * so a null error returns an empty list. The error is kept for clearError only if at least
     * one text was marked.
     */
    public List applyError(final ConstraintError error) {
        final List marked = new ArrayList();
        final ConstraintError previous = pendingError;
        // Reset before anything else, so a null or unmatched new error leaves nothing stored for
        // clearError.
        pendingError = null;
        // clear the highlighting of the previous error
        if (previous != null) {
            // Every registered text is unmarked, not only the ones the previous error marked.
            applyToAllTexts(text -> clearFieldError(text));
        }
        if (error == null) {
            return marked;

        }
        // Single-element array so the lambdas can raise the flag; any handler that marks a text
        // sets it.
        final boolean[] out = new boolean[]{false};
        final ConstraintError.Type type = error.getType();
        // Each case method gets the handler for its error kind; all handlers share out and marked.
        type.caseRequired(() -> markRequiredTexts(out, marked));
        type.caseRequiredList(indexes -> markRequiredIndexes(out, marked, indexes));
        type.caseString(test -> markStringEquals(out, marked, test));
        type.caseStringList(tests -> markStringListErrors(out, marked, tests));
        type.caseSelectedOtherAsChoice(() -> markOtherSelected(out, marked));
        // Choice-count, incomplete and logic errors all use the same rule.
        type.caseChoiceCount(() -> markSingleEmptyText(out, marked));
        type.caseIncomplete(() -> markSingleEmptyText(out, marked));
        type.caseLogic(() -> markSingleEmptyText(out, marked));
        if (out[0]) {
            // keep the error so it can be cleared once the user edits a marked text
            pendingError = error;
        }

        return marked;

    }

    private void markStringListErrors(final boolean[] out, final List marked, final List tests) {
        applyToAllTexts(text -> markStringListMatch(tests, out, marked, text));
    }

    /**
     * Checks one text against every entry, so duplicate entries add the same text to marked more
     * than once; for example, tests ["a","a"] with text " a " adds it twice.
     */
    private static void markStringListMatch(final List tests, final boolean[] out, final List marked, final FieldEditText text) {
        // If CollectionUtils reports every entry blank, the text is left unmarked.
        if (CollectionUtils.areAllBlank(tests)) {
            return;
        } else {
            // mark the text if it equals any of the given strings
            for (Object strObject : tests) {
                // A non-String entry throws ClassCastException here.
                String str = (String) strObject;
                final String trimmed = text.getText().toString().trim();
                // Null entries are skipped; the match is exact and case-sensitive against the
                // trimmed text.
                if (str != null && str.equals(trimmed)) {
                    text.setErrorState(true);
                    out[0] = true;
                    marked.add(text);

                }
            }
        }
    }

    /**
     * Marks only the primary text; with none registered nothing is marked and the error is not
     * kept.
     */
    private void markOtherSelected(final boolean[] out, final List marked) {
        if (primaryText != null) {
            primaryText.setErrorState(true);
            out[0] = true;
            marked.add(primaryText);

        }
    }

    /**
     * Applies only when there is no primary text and exactly one plain text, whatever that text
     * holds; any other layout marks nothing.
     */
    private void markSingleEmptyText(final boolean[] out, final List marked) {
        if (primaryText == null && texts.size() == 1) {
            texts.get(0)
                 .setErrorState(true);
            out[0] = true;
            marked.add(texts.get(0));
        }
    }

    private static void clearFieldError(final FieldEditText text) {
        text.setErrorState(false);
    }

    /**
     * Marks unconditionally and records the text, regardless of its content.
     */
    private static void markFieldError(final boolean[] out, final List marked, final FieldEditText text) {
        text.setErrorState(true);
        out[0] = true;
        marked.add(text);
    }

    /**
     * Every plain text is marked whether filled or not; the primary and extra texts are left
     * alone.
     */
    private void markRequiredTexts(final boolean[] out, final List marked) {
        applyToPlainTexts(text -> markFieldError(out, marked, text));
    }

    private static void markFieldErrorAt(final boolean[] out, final List marked, final FieldEditText text) {
        text.setErrorState(true);
        out[0] = true;
        marked.add(text);
    }

    /**
     * Indexes address the plain texts only; marked follows the set's iteration order.
     */
    private void markRequiredIndexes(final boolean[] out, final List marked, final Set indexes) {
        if (CollectionUtils.isEmptyCollection(indexes)) {
            return;
        }
        for (Integer index : (Set<Integer>) indexes) {
            // Example: with three plain texts and indexes {0, 5}, only the first is marked. A
            // negative index is not filtered and would throw IndexOutOfBoundsException in
            // texts.get.
            if (index == null || index >= this.texts.size()) {
                continue;
            }
            // mark the text at this index
            applyToText(texts.get(index), text -> markFieldErrorAt(out, marked, text));
        }
    }

    /**
     * Marks every registered text whose trimmed content equals test exactly.
     */
    private void markStringEquals(final boolean[] out, final List marked, final String test) {
        applyToAllTexts(text -> markStringMatch(test, out, marked, text));
    }

    /**
     * A null test matches no text.
     */
    private static void markStringMatch(final String test, final boolean[] out, final List marked, final FieldEditText text) {
        if (test != null && test.equals(text.getText()
                                            .toString()
                                            .trim())) {
            text.setErrorState(true);
            out[0] = true;
            marked.add(text);

        }
    }

    /**
     * Takes the text that just changed. For a stored required error, it clears every plain text at
     * once and drops the error. Otherwise it clears only myText and drops the error once no
     * registered text still has an error state. Example: a string error marks A and B; editing A
     * unmarks A and the error stays; editing B unmarks B, allTextsValid returns true, and
     * pendingError becomes null.
     */
    public void clearError(final FieldEditText myText) {
        if (pendingError == null) {
            return;
        }
        final List cleared = new ArrayList();
        final boolean[] out = new boolean[]{false};
        pendingError.getType()
                    .caseRequired(() -> clearRequiredTexts(cleared, out));
        // Also reached for a required error when there are no plain texts, since out is only
        // raised per plain text.
        if (!out[0]) {
            // An unregistered myText is not cleared, but the validity check below still runs.
            applyToText(myText, text -> clearFilledError(cleared, text));
            if (allTextsValid()) {
                out[0] = true;
            }
        }
        if (out[0]) {
            pendingError = null;
        }
    }

    private static void clearFilledError(final List cleared, final FieldEditText text) {
        if (text.hasErrorState()) {
            cleared.add(text);
        }
        text.setErrorState(false);
    }

    private void clearRequiredTexts(final List cleared, final boolean[] out) {
        applyToPlainTexts(text -> clearIfFilled(cleared, out, text));
    }

    /**
     * Clears each plain text regardless of its content and raises the flag for every one visited.
     */
    private static void clearIfFilled(final List cleared, final boolean[] out, final FieldEditText text) {
        if (text.hasErrorState()) {
            cleared.add(text);
        }
        text.setErrorState(false);
        out[0] = true;
    }

    /**
     * The text's position in texts becomes its index for required-list errors. Copy/paste is
     * checked once here, and again on each change by the watcher.
     */
    public void addText(final FieldEditText text) {
        texts.add(text);
        if (!host.getProgressState().isCopyPasteAllowed()) {
            disableCopyPaste(text);
        }
        attachListeners(text);
    }

    /**
     * The primary argument decides the group: true replaces primaryText, false appends to
     * extraTexts.
     */
    public void addCoordinatedText(final FieldEditText text, final boolean primary) {
        if (primary) {
            primaryText = text;
        } else {
            extraTexts.add(text);
        }
        if (!host.getProgressState().isCopyPasteAllowed()) {
            disableCopyPaste(text);
        }
        attachListeners(text);
    }

    /**
     * Returns true when no registered text has an error state, including when none are registered.
     */
    private boolean allTextsValid() {
        final boolean[] out = new boolean[]{true};
        applyToAllTexts(text -> markEmptyAsInvalid(out, text));
        return out[0];
    }

    private static void markEmptyAsInvalid(final boolean[] out, final FieldEditText text) {
        if (text.hasErrorState()) {
            out[0] = false;
            return;
        }

    }

    /**
     * Long-click and selection are turned off, and a callback whose onCreateActionMode returns
     * false aborts any selection action mode, so the copy/paste menu cannot appear.
     */
    private void disableCopyPaste(FieldEditText text) {
        text.setLongClickable(false);
        text.setTextIsSelectable(false);
        text.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
    }

    /**
     * Visit order is plain texts, then the primary text, then the extras; this fixes the order of
     * the marked list. The return value says whether any text was visited.
     */
    private boolean applyToAllTexts(final ConstraintError.Consumer<FieldEditText> consumer) {
        boolean touched = applyToPlainTexts(consumer);
        if (primaryText != null) {
            consumer.accept(primaryText);
            touched = true;
        }
        for (FieldEditText text : extraTexts) {
            consumer.accept(text);
            touched = true;

        }
        return touched;
    }

    private boolean applyToPlainTexts(final ConstraintError.Consumer<FieldEditText> consumer) {
        boolean touched = false;
        for (FieldEditText text : texts) {
            consumer.accept(text);
            touched = true;

        }
        return touched;
    }

    /**
     * Matches by identity, not equals. It searches the plain texts, the extras, then the primary
     * text, runs the consumer at most once, and returns false for a text that is not registered.
     */
    private boolean applyToText(final FieldEditText text, final ConstraintError.Consumer<FieldEditText> consumer) {
        for (FieldEditText myText : texts) {
            if (text == myText) {
                consumer.accept(text);
                return true;

            }
        }
        for (FieldEditText myText : extraTexts) {
            if (text == myText) {
                consumer.accept(text);
                return true;

            }
        }
        if (text == primaryText) {
            consumer.accept(text);
            return true;

        } else {
            return false;

        }
    }

    private void attachListeners(final FieldEditText text) {
        // Long presses are reported but not consumed.
        text.setOnLongClickListener(this::onTextLongPress);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // sequence is only the text this change inserted (count characters from start).
                if (s.length() > 0) {
                    // Example: pasting "hello world" into an empty text gives start 0, count 11,
                    // before 0; it splits into two words, so it counts as a paste. A single typed
                    // "a" splits into one part and is ignored.
                    final String sequence = s.subSequence(start, start + count)
                                             .toString();
                    // A replacement (before > 0) that inserts the whole text is excluded.
                    if (before == 0 || !sequence.equalsIgnoreCase(String.valueOf(text.getText()))) {
                        // more than one word inserted at once is treated as a paste
                        if (sequence.split(" ").length > 1) {
                            // Read at each change, so a change to the progress state affects texts
                            // that are already registered.
                            if (!host.getProgressState().isCopyPasteAllowed()) {
                                // drop the pasted text, keeping what stood after it
                                text.setText(new StringBuilder(s).delete(start, start + count));
                                // The cursor goes back to where the pasted text began.
                                text.setSelection(start);
                            } else {
                                // inform the listener.
                                if (listener != null && listener.getConfig() != null) {
                                    listener.getConfig()
                                            .report(QualityEvent.CopyPasteAllowed);
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private boolean onTextLongPress(final View v) {
        if (listener != null && listener.getConfig() != null) {
            listener.getConfig()
                    .report(QualityEvent.LongPressed);

        }
        // Returning false leaves the long press unconsumed, so the view's default handling still
        // runs.
        return false;
    }
}
