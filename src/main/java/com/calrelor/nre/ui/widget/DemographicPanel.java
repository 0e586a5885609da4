/*
 * Renders a demographic field as one labelled row per choice, with the row at the state dropdown
 * index showing a state spinner instead of a text box. Answers live in a per-bind String array
 * indexed by row, filled first from the stored map. Every edit or spinner pick rewrites that array
 * slot, rebuilds the whole input map from it and notifies the host. The static helpers let the row
 * listeners read the panel's current field and input at event time.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.constraint.StringFormatting;
import com.calrelor.nre.data.field.DemographicField;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.DemographicFieldInput;
import com.calrelor.nre.data.input.FieldInput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.survey.ThemeProvider;

import app.nre.injection.NreComponentHolder;

import app.richtext.HtmlTextFormatter;

import app.render.TextStyler;

import javax.inject.Provider;

import com.calrelor.rewards.R;

public class DemographicPanel extends LinearLayout implements FieldWidget {
    EditTextCoordinator listener;
    TextStyler dropdownHelper;
    HtmlTextFormatter textFormatter;
    ThemeProvider resources;
    Provider activity;

    private DemographicField demographicField;
    private DemographicFieldInput demographicInput;
    /**
     * Set to the first row's edit box during bind and returned as the keyboard focus view.
     */
    EditText firstEditText;

    public DemographicPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }

    /**
     * Splits on single spaces after trimming. Example: " CA California" becomes "CA", so the
     * stored state answer is the first token of the spinner entry.
     */
    private String firstWord(String s) {
        String[] words = s.trim().split(" ");
        return words[0];
    }

    /**
     * Empty or null answers are left out. A cleared row therefore drops its key and does not store
     * an empty string.
     */
    private void setFieldInput(String[] insets) {
        Map<Integer, String> map = new HashMap<>();
        for (int i = 0; i < insets.length; i++) {
            if (!TextUtils.isEmpty(insets[i])) {
                map.put(i, insets[i]);
            }
        }
        demographicInput.setInput(map);
    }

    @Override
    public void showConstraintError(ConstraintError error) {
        listener.applyError(error);
    }

    public View getKeyboardFocusView() {
        return firstEditText;
    }

    protected SpinnerAdapter createAdapter(List<CharSequence> choices) {
        return new SpinnerChoiceAdapter(getContext(),
                android.R.layout.simple_spinner_dropdown_item,
                (List) choices,
                resources.getCheckedStyle());
    }

    @Override
    public void bind(final FieldWidgetHost host, Field field, FieldInput fieldInput) {
        // Clears earlier rows so a rebind does not stack them.
        removeAllViews();
        demographicField = (DemographicField) field;
        demographicInput = (DemographicFieldInput) fieldInput;

        firstEditText = null;
        List<String> choices = demographicField.getChoices();
        // Array slots line up with choice indexes; rows missing from the stored map stay null.
        String[] insets = new String[choices.size()];
        Map<Integer, String> userInput =  demographicInput.getInput();
        if (userInput != null) {
            for (int i = 0; i < choices.size(); i++) {
                insets[i] = userInput.get(i);
            }
        }
        StringFormatting formatting = StringFormatting.get(demographicField);

        for (int rowIndex = 0; rowIndex < choices.size(); rowIndex++) {

            // Inflating with attach true returns the parent, so the new row is taken as the last
            // child.
            host.getInflater().inflate(getTextEntryLayoutId(), this, true);
            LinearLayout rowView = (LinearLayout) getChildAt(getChildCount() - 1);
            FieldEditText edit = (FieldEditText) rowView.findViewById(R.id.text_entry);

            TextView choiceView = (TextView) rowView.findViewById(R.id.text_entry_label);

            textFormatter.setHtml(choiceView, choices.get(rowIndex),
                    resources.getFontStyle());

            RelativeLayout spinnerContainer = (RelativeLayout) rowView.findViewById(getSpinnerContainerId());
            Spinner spinner = (Spinner) spinnerContainer.findViewById(getSpinnerId());
            spinnerContainer.setBackground(resources.getFooterDrawable());

            // Position 0 is the "-" placeholder, followed by the states array resource. A stored
            // answer with no match leaves the spinner on it.
            final List<CharSequence> spinnerChoices = new ArrayList<CharSequence>();
            spinnerChoices.add("-");
            spinnerChoices.addAll(Arrays.asList(getResources().getStringArray(R.array.states)));
            SpinnerAdapter adapter = createAdapter(spinnerChoices);
            spinner.setAdapter(adapter);

            final int index = rowIndex;
            // Row 0 swaps in the separate first_text_entry view. Because this is the first branch,
            // a dropdown index of 0 shows no spinner.
            if (rowIndex == 0) {
                edit.setVisibility(GONE);
                edit = (FieldEditText) rowView.findViewById(R.id.first_text_entry);
                edit.setVisibility(VISIBLE);
            } else if (rowIndex == demographicField.getStateDropdownIndex()) {
                edit.setVisibility(GONE);
                spinnerContainer.setVisibility(VISIBLE);
                int selection = 0;
                String answer = insets[index];
                // Entries are compared by their first word. The loop has no break, so the last
                // matching entry wins.
                for (int i = 0; i < spinnerChoices.size(); i++) {
                    if (!TextUtils.isEmpty(spinnerChoices.get(i).toString().trim())
                            && firstWord(spinnerChoices.get(i).toString()).equals(answer)) {
                        selection = i;
                    }
                }
                // The initial selection is set before the listener is attached.
                spinner.setSelection(selection, false);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        // The slot is looked up again through the current field's dropdown index,
                        // not the index captured for this row.
                        insets[getField(DemographicPanel.this).getStateDropdownIndex()] = trimChoice(DemographicPanel.this, spinnerChoices.get(pos).toString());
                        applyAnswers(DemographicPanel.this, insets);
                        host.onFieldChanged(getField(DemographicPanel.this), getInput(DemographicPanel.this));
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            // For the spinner row this is the hidden text_entry, which still gets text, styling
            // and a watcher.
            final FieldEditText rowEdit = edit;
            if (firstEditText == null) {
                firstEditText = rowEdit;
            }

            applyTextStyle(rowEdit);
            // The text is set before the watcher is added, so filling in stored answers does not
            // call back into the host.
            rowEdit.setFormattedText(insets[index], formatting);
            listener.addText(rowEdit);
            rowEdit.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    listener.clearError(rowEdit);
                    // Whitespace-only text is stored as null, which setFieldInput then leaves out
                    // of the map.
                    String str = rowEdit.getText().toString().trim();
                    if (str.length() == 0) {
                        str = null;
                    }
                    insets[index] = str;
                    applyAnswers(DemographicPanel.this, insets);
                    host.onFieldChanged(getField(DemographicPanel.this), getInput(DemographicPanel.this));
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Nothing to do
                }


                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Nothing to do
                }
            });
        }
    }

    protected void applyTextStyle(FieldEditText edit) {
        dropdownHelper.applyStyle(edit, resources.getLinkStyle(),
                resources.getStyleFor(resources.getLinkStyle()));
    }

    protected int getTextEntryLayoutId() {
        return R.layout.text_entry_row;
    }

    protected int getSpinnerContainerId() {
        return R.id.spinner_container;
    }

    protected int getSpinnerId() {
        return R.id.spinner;
    }

    protected void inject() {
        NreComponentHolder.Instance.getVisitor(getContext()).visitDemographicPanel(this);
    }

    /**
     * These static accessors read the panel's fields when they are called, so listeners from one
     * bind see the field and input of a later bind.
     */
    static DemographicField getField(DemographicPanel panel) {
        return panel.demographicField;
    }

    static DemographicFieldInput getInput(DemographicPanel panel) {
        return panel.demographicInput;
    }

    static String trimChoice(DemographicPanel panel, String newString) {
        return panel.firstWord(newString);
    }

    static void applyAnswers(DemographicPanel demographicPanel, String[] answers) {
        demographicPanel.setFieldInput(answers);
    }

}
