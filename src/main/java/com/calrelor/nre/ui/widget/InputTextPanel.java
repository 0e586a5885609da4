/*
 * Binds a text field and its saved string to a FieldEditText. It picks a large or small layout,
 * loads the saved text with the field's formatting, registers the edit text with the coordinator
 * and styles it. On each later text change it clears the error, stores the trimmed text and
 * notifies the callback. bindField removes all children first, so rebinding replaces the previous
 * edit text.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.constraint.StringFormatting;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.field.InputTextField;
import com.calrelor.nre.data.field.SingleTextField;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.input.TextFieldInput;
import app.nre.injection.NreComponentHolder;
import javax.inject.Provider;
import app.render.TextStyler;
import com.calrelor.rewards.R;
import app.survey.ThemeProvider;

public class InputTextPanel extends LinearLayoutCompat implements FieldPanel {

    ThemeProvider theme;
    TextStyler inputStyler;
    EditTextCoordinator editTextCoordinator;
    Provider answerStore;

    protected FieldEditText editText;
    private InputTextField inputTextField;
    private TextFieldInput textInput;

    /**
     * Protected layout hooks let subclasses swap the large and small edit text layouts.
     */
    public int getWidgetLayoutBig() { return R.layout.input_text_big; }
    public int getWidgetLayoutSmall() { return R.layout.input_text_small; }

    /**
     * Null until bindField has inflated the edit text.
     */
    public View getKeyboardFocusView() { return editText; }

    public InputTextPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    protected void injectDependencies() {
        NreComponentHolder.Instance.getVisitor(getContext()).visitInputTextPanel(this);
    }

    /**
     * Styles the edit text with the theme's link font and the style the theme maps to it.
     */
    public void styleEditText(FieldEditText editText) {
        final ThemeProvider.FontStyle linkFont = theme.getLinkStyle();
        inputStyler.applyStyle(editText, linkFont, theme.getStyleFor(theme.getLinkStyle()));
    }

    @Override public void showConstraintError(ConstraintError error) { editTextCoordinator.applyError(error); }

    @Override
    public void bindField(final PanelCallback callback, Field field, FieldInput input) {
        removeAllViews();
        inputTextField = (InputTextField) field;
        textInput = (TextFieldInput) input;

        final StringFormatting formatting = StringFormatting.get(inputTextField);
        // The large layout is used only when the field is not a SingleTextField and has no
        // formatting; any formatting, such as email or number, forces the small layout.
        final boolean isBigEditText = !(inputTextField instanceof SingleTextField) && (formatting == null);
        final int editTextLayout = isBigEditText ? getWidgetLayoutBig() : getWidgetLayoutSmall();
        callback.getInflater().inflate(editTextLayout, this, true);

        // setup the edittext
        editText = (FieldEditText) getChildAt(getChildCount() - 1);
        // The initial text is set before the watcher is added, so loading it does not write back
        // or notify the callback.
        editText.setFormattedText(textInput.getInput(), formatting);
        editTextCoordinator.addText(editText);
        styleEditText(editText);
        editText.addTextChangedListener(new TextWatcher() {

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // Stores trimmed text, so typing " a " saves "a" while the view keeps the spaces; the
            // callback fires after every edit.
            @Override public void afterTextChanged(Editable s) {
                editTextCoordinator.clearError(editText);

                // update the answer
                final String elementText = editText.getText().toString().trim();
                textInput.setInput(elementText);
                callback.onFieldChanged(inputTextField, textInput);
            }
        });
    }

}
