/*
 * Shows one labelled text entry per choice and keeps the input as a map from choice index to
 * trimmed text. bindField inflates a row per choice, fills it from the stored map and attaches a
 * watcher that, on each edit, updates a shared array of current texts, rebuilds the whole map from
 * it and reports the change; when every entry is blank the input is set to null instead. Each
 * entry is registered with the coordinator, which shows constraint errors and has an entry's error
 * cleared once it is edited.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.nre.injection.NreComponentHolder;
import app.render.TextStyler;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;
import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.constraint.StringFormatting;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.field.MultiTextsField;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.input.MultiTextsFieldInput;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import javax.inject.Provider;
import com.calrelor.rewards.R;

public class MultipleTextPanel extends LinearLayoutCompat implements FieldPanel {

    @Inject Provider observer;
    @Inject ThemeProvider styleProvider;
    @Inject HtmlTextFormatter textRenderer;
    @Inject TextStyler textFormatter;
    @Inject EditTextCoordinator coordinator;


    private MultiTextsField multiTextField;
    private MultiTextsFieldInput multiTextInput;
    /**
     * The first entry, returned by getKeyboardFocusView; null until a field with at least one
     * choice is bound.
     */
    EditText focusView;

    public MultipleTextPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInjection();
    }

    protected int getTextEntryLayoutId() {
        return R.layout.text_entry;
    }

    protected void initInjection() {
        NreComponentHolder.Instance.getVisitor(getContext())
                .visitMultipleTextPanel(this);
    }

    /**
     * Styles each entry with the theme's link style; overridable.
     */
    protected void applyTextStyle(FieldEditText choiceText) {
        textFormatter.applyStyle(choiceText, styleProvider.getLinkStyle(), styleProvider.getStyleFor(styleProvider.getLinkStyle()));
    }

    @Override
    public void showConstraintError(ConstraintError error) {
        coordinator.applyError(error);
    }

    @Override
    public void bindField(FieldPanel.PanelCallback panelContext, final Field field, FieldInput fieldInput) {
        removeAllViews();
        multiTextField = (MultiTextsField) field;
        multiTextInput = (MultiTextsFieldInput) fieldInput;
        focusView = null;
        final List<String> choices = multiTextField.getChoices();
        // Shared by every watcher built below, so each edit sees the latest text of all entries.
        final String[] textInputs = new String[choices.size()];

        // initialize them
        Map<Integer, String> inputList = multiTextInput.getInput();
        // Only indexes below the map's size are looked up; the rest start empty.
        for (int i = 0; i < choices.size(); i++) {
            if (inputList != null && i < inputList.size()) {
                textInputs[i] = inputList.get(i);
            } else {
                textInputs[i] = null;
            }
        }

        StringFormatting stringFormatting = StringFormatting.get(multiTextField);

        Resources resources = getContext().getResources();
        // Labels are indented by the label width less a margin on each side, e.g. 120 minus 2
        // times 8 gives 104.
        int choiceTextWidth = (int) resources.getDimension(R.dimen.choice_label_width)
                - (int) resources.getDimension(R.dimen.choice_label_margin) * 2;
        HtmlTextFormatter.HtmlOptions htmlOptions = new HtmlTextFormatter.HtmlOptions().setIndent(choiceTextWidth);
        for (int index = 0; index < choices.size(); index++) {
            // attachToRoot true returns this panel, so the new row is read back as the last child.
            panelContext.getInflater().inflate(getTextEntryLayoutId(), this, true);
            LinearLayout multipleTextView = (LinearLayout) getChildAt(getChildCount() - 1);

            final FieldEditText choiceText = (FieldEditText) multipleTextView.findViewById(R.id.choice_text);
            final FieldEditText choiceTextLarge = (FieldEditText) multipleTextView.findViewById(R.id.choice_text_large);
            TextView choiceLabel = (TextView) multipleTextView.findViewById(R.id.choice_label);
            textRenderer.setHtmlWithOptions(choiceLabel, choices.get(index), styleProvider.getFontStyle(), htmlOptions);

            final FieldEditText textEntry;
            final int choiceIndex = index;
            // The first row uses the compact entry and becomes the focus view; later rows hide it
            // and use the large one.
            if(index == 0) {
                textEntry = choiceText;
                choiceTextLarge.setVisibility(GONE);
                textEntry.setVisibility(VISIBLE);
                focusView = textEntry;
            } else {
                choiceText.setVisibility(GONE);
                textEntry = choiceTextLarge;
            }
            // Only the last entry offers Done on the keyboard.
            if (index == choices.size() - 1) {
                textEntry.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
            applyTextStyle(textEntry);

            textEntry.setFormattedText(textInputs[index], stringFormatting);


            // Registered so showConstraintError can reach every entry.
            coordinator.addText(textEntry);
            textEntry.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    coordinator.clearError(textEntry);
                    String change = textEntry.getText().toString().trim();
                    // Whitespace-only text counts as no answer and is stored as null.
                    textInputs[choiceIndex] = change.length() == 0 ? null : change;
                    int numberBlank = 0;
                    for (int index1 = 0; index1 < choices.size(); index1++) {
                        if (TextUtils.isEmpty(textInputs[index1])) {
                            numberBlank += 1;
                        }
                    }
                    // E.g. three entries with only the second holding " a " give {0: null, 1: "a",
                    // 2: null}; clearing that one too sets the input to null.
                    if (numberBlank == choices.size()) {
                        multiTextInput.setInput(null);
                    } else {
                        Map map = new HashMap();
                        for (int index = 0; index < textInputs.length; index++) {
                            map.put(index, textInputs[index]);
                        }
                        multiTextInput.setInput(map);
                    }
                    // panelContext here is the bindField parameter captured by the watcher; the
                    // panel keeps no field for it.
                    panelContext.onFieldChanged(multiTextField, multiTextInput);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
            });

        }
    }

    public View getKeyboardFocusView() {
        return focusView;
    }
}
