/*
 * Shows an "other" choice as a layout with an HTML-rendered title and a FieldEditText for the
 * respondent's free text. bind must be called with a Builder holding the option, input, field and
 * host. It requests injection first, because later steps use the injected style, stylizer and
 * choiceStyle. It inflates the layout chosen by getContentsLayoutId and fills the text from the
 * input. It registers the text with the renderer's EditTextCoordinator when the renderer is an
 * Owner. On every edit it writes the trimmed text back to the input and notifies the host.
 * Subclasses may override the layout, the styling, and where the input text is read and written.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.nre.injection.NreComponentHolder;
import app.render.TextStyler;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

import com.calrelor.nre.data.constraint.StringFormatting;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.field.OtherChoice;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.input.OtherChoiceInput;

import com.calrelor.rewards.R;

public abstract class OtherChoicePanel extends RelativeLayout {
    ThemeProvider style;
    /**
     * Optional font override; bind uses it when set before bind, else falls back to
     * style.getFontStyle().
     */
    ThemeProvider.FontStyle textStyle;
    TextStyler stylizer;
    HtmlTextFormatter choiceStyle;
    javax.inject.Provider provider;
    AppCompatTextView titleView;
    FieldEditText otherText;
    /**
     * Copied from the option in bind; it decides primary versus extra registration and makes the
     * title non-clickable.
     */
    boolean asChoice;
    FieldWidget.FieldWidgetHost renderer;
    OtherChoiceInput otherInput;
    FieldInput fieldInput;
    Field field;

    public OtherChoicePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing unless the text exists and currently has focus; then it toggles enabled and
     * drops the focus.
     */
    protected void refocusOtherText() {
        if (otherText != null && otherText.hasFocus()) {
            otherText.setEnabled(false);
            otherText.setEnabled(true);
            otherText.clearFocus();
        }
    }

    public void bind(Builder builder) {
        // Runs first because style, stylizer and choiceStyle are read further down in bind.
        registerForInjection();
        asChoice = builder.option
                .asChoice();
        otherInput = builder.otherInput;
        // The same input object is used as a FieldInput for onFieldChanged; an input that is not a
        // FieldInput throws ClassCastException here.
        fieldInput = (FieldInput) builder.otherInput;
        renderer = builder.listener;
        field = builder.field;
        // Inflated into this view, so the findViewById calls below find its children; the
        // builder's listener must be set or this throws NullPointerException.
        renderer.getInflater()
                .inflate(getContentsLayoutId(), this, true);
        titleView = findViewById(R.id.otherChoiceTitle);
        final StringFormatting options = StringFormatting.get(builder.option);
        otherText = findViewById(R.id.otherChoiceText);
        // The text is filled before the watcher is added below, so the initial value neither
        // writes back nor notifies the host.
        otherText.setFormattedText(getOtherInputText(), options);
        styleOtherText(otherText);
        final EditTextCoordinator coordinator;
        // A null or non-Owner renderer leaves the text uncoordinated, and errors are never cleared
        // from it.
        if (builder.renderer instanceof EditTextCoordinator.Owner) {
            coordinator = ((EditTextCoordinator.Owner) builder.renderer).getEditTextCoordinator();
            coordinator.addCoordinatedText(otherText, asChoice);
        } else {
            coordinator = null;
        }
        // Example: a line count of 3 fixes the text at three lines, multi-line; a count of 1 makes
        // it single-line; 0 or less keeps the layout defaults.
        if (builder.option
                .getLineCount() > 0) {
            otherText.setMaxLines(builder.option
                    .getLineCount());
            otherText.setMinLines(builder.option
                    .getLineCount());
            // The minimum height is zeroed, leaving the line counts to size the view.
            otherText.setMinimumHeight(0);
            otherText.setSingleLine(builder.option
                    .getLineCount() == 1);
        }
        ThemeProvider.FontStyle styleToUse = textStyle != null ? textStyle : style.getFontStyle();
        choiceStyle.setHtmlWithOptions(titleView, builder.option
                        .getTitle(), styleToUse, new HtmlTextFormatter.HtmlOptions()
                        .setClickable(!asChoice));
        otherText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The error state is cleared before the value is stored and the host is told.
                if (coordinator != null) {
                    coordinator.clearError(OtherChoicePanel.this.otherText);
                }
                // Only the trimmed value is stored; the displayed text keeps its spaces.
                final String otherInputText = s.toString()
                        .trim();
                setOtherInputText(otherInputText);
                // Called on every edit, including each keystroke.
                renderer.onFieldChanged(field, fieldInput);
            }
        });
    }

    protected void registerForInjection() {
        NreComponentHolder.Instance
                .getVisitor(getContext())
                .visitRatingBarPanel(this);
    }

    /**
     * The edit text gets the theme's link style, not its font style.
     */
    protected void styleOtherText(final FieldEditText otherText) {
        this.stylizer.applyStyle(
                otherText,
                style.getLinkStyle(),
                style.getStyleFor(style.getLinkStyle())
        );
    }

    protected int getContentsLayoutId() {
        return R.layout.otherChoiceContents;
    }

    /**
     * Both this and setOtherInputText assume otherInput was set by bind.
     */
    protected String getOtherInputText() {
        return otherInput.getOtherInput();
    }

    public FieldEditText getOtherText() {
        return otherText;
    }

    protected void setOtherInputText(String text) {
        otherInput.setOtherInput(text);
    }

    public void setTextStyle(ThemeProvider.FontStyle textStyle) {
        this.textStyle = textStyle;
    }

    /**
     * bind reads these private fields directly; only the option is required at construction.
     */
    public static class Builder {
        private FieldWidget renderer;
        private FieldWidget.FieldWidgetHost listener;
        private OtherChoiceInput otherInput;
        private Field field;
        private OtherChoice option;

        public Builder(OtherChoice option) {
            this.option = option;
        }

        /**
         * Optional; used only to look up an EditTextCoordinator.Owner.
         */
        public Builder withRenderer(final FieldWidget renderer) {
            this.renderer = renderer;
            return this;
        }

        public Builder withListener(final FieldWidget.FieldWidgetHost listener) {
            this.listener = listener;
            return this;
        }

        public Builder withOtherInput(final OtherChoiceInput otherInput) {
            this.otherInput = otherInput;
            return this;
        }

        public Builder withField(final Field field) {
            this.field = field;
            return this;
        }

        public OtherChoice getOptionValue() {
            return option;
        }
    }
}
