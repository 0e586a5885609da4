/*
 * Binds a dropdown field and its saved answer to a Spinner, then writes each new selection back to
 * the input and reports it through the panel callback. The spinner's list always starts with a "-"
 * placeholder, followed by the field's choice tags and, when the field's other choice is offered
 * as a choice with a title, an "other" entry at the end. If the field has any other choice, an
 * extra option view is inflated into this layout, and its selected state follows whether the
 * spinner sits on the other entry. The constructor runs the injection call, and bindField later
 * reads theme and textFormatter.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.field.DropdownField;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.field.OtherChoice;
import com.calrelor.nre.data.input.DropdownFieldInput;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.input.OtherChoiceInput;
import app.nre.injection.NreComponentHolder;
import javax.inject.Provider;
import com.calrelor.rewards.R;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

import java.util.ArrayList;
import java.util.List;

public class DropdownPanel extends LinearLayout implements FieldPanel, EditTextCoordinator.Owner {
    ThemeProvider theme;
    HtmlTextFormatter textFormatter;
    EditTextCoordinator editTextCoordinator;
    Provider answerStore;

    private PanelCallback callback;
    private DropdownField dropdownField;
    private DropdownFieldInput dropdownInput;
    private OtherChoice otherChoice;
    private OtherChoiceInput otherChoiceInput;
    private OtherDropdownOption otherOption;
    /**
     * Spinner position of the "other" entry, or -1 when none was added; it comes after the
     * placeholder and every tag, so with three tags it is 4.
     */
    private int otherIndex = -1;

    /**
     * Returns null, so this panel names no view to take keyboard focus.
     */
    public View getKeyboardFocusView() { return null; }
    @Override public EditTextCoordinator getEditTextCoordinator() { return editTextCoordinator; }

    public DropdownPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    /**
     * Hands this panel to the visitor from the component holder; it is protected so subclasses can
     * replace it.
     */
    protected void injectDependencies() {
        NreComponentHolder.Instance.getVisitor(getContext()).visitDropdownPanel(this);
    }

    /**
     * Layout and view IDs are protected hooks so a subclass can supply its own inflated layouts.
     */
    protected int getOtherDropdownLayoutId() { return R.layout.other_dropdown_option; }
    protected int getSpinnerContainerId() { return R.id.spinner_container; }
    protected int getSpinnerId() { return R.id.spinner; }

    protected SpinnerAdapter createAdapter(List choiceTags) {
        return new SpinnerChoiceAdapter(getContext(), R.layout.dropdown_item, choiceTags, theme.getCheckedStyle());
    }

    /**
     * Must run only after callback, otherChoice, otherChoiceInput and dropdownField are assigned,
     * because the builder takes all four. Inflating with attachToRoot set to true appends the view
     * to this layout, which is why the last child is the new option.
     */
    private void inflateOtherOption() {
        final PanelCallback callback = this.callback;
        callback.getInflater().inflate(getOtherDropdownLayoutId(), this, true);
        otherOption = (OtherDropdownOption) getChildAt(getChildCount() - 1);
        OtherChoicePanel.Builder b = new OtherChoicePanel.Builder(otherChoice)
                .withOtherInput(otherChoiceInput)
                .withRenderer(this)
                .withField(dropdownField)
                .withListener(callback);
        otherOption.bind(b);
    }

    @Override public void showConstraintError(ConstraintError error) { editTextCoordinator.applyError(error); }

    @Override public void bindField(PanelCallback callback, Field field, FieldInput input) {
        this.callback = callback;
        dropdownField = (DropdownField) field;
        dropdownInput = (DropdownFieldInput) input;
        final List<String> choiceTags = dropdownField.getChoiceTags();
        RelativeLayout spinnerContainer = (RelativeLayout) findViewById(getSpinnerContainerId());
        Spinner spinner = (Spinner) spinnerContainer.findViewById(getSpinnerId());
        spinnerContainer.setBackground(theme.getFooterDrawable());

        // The other input is read only when the field has an other choice, so it stays unset for
        // plain dropdowns.
        otherChoice = OtherChoice.get(dropdownField);
        if (otherChoice != null) {
            otherChoiceInput = OtherChoiceInput.get(dropdownInput);
        }

        List<CharSequence> adapterChoiceTags = new ArrayList<>();
        // The placeholder shifts every choice by one: tag i sits at spinner position i + 1.
        adapterChoiceTags.add("-");  // add an empty item
        for (String choiceTag : choiceTags) {
            adapterChoiceTags.add(textFormatter.fromHtml(choiceTag));
        }
        // The other entry needs both the as-choice flag and a non-null title; without them
        // otherIndex stays -1, even though an option view may still be inflated below.
        if (OtherChoice.asChoice(otherChoice) && (otherChoice.getTitle() != null)) {
            adapterChoiceTags.add(textFormatter.fromHtml(otherChoice.getTitle()));
            otherIndex = adapterChoiceTags.size() - 1;
        }

        SpinnerAdapter spinnerAdapter = createAdapter(adapterChoiceTags);
        spinner.setAdapter(spinnerAdapter);

        if (otherChoice != null) {
            inflateOtherOption();
        }


        // Restores the selection: a saved index of 2 selects position 3; a saved -1 with the other
        // input selected selects otherIndex; anything else selects the placeholder.
        final int inputIndex = dropdownInput.getInput();
        int selection = 0;
        if (inputIndex != -1) {
            selection = inputIndex + 1;
        } else if ((otherIndex != -1) && otherChoiceInput.isOtherSelected()) {
            selection = otherIndex;
            otherOption.setOtherSelected(true);
        }
        // The listener is attached only after the initial selection has been applied.
        spinner.setSelection(selection, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The placeholder and the other entry both store -1, and any other position stores
            // position - 1, so position 3 stores 2. The other view's selected flag is toggled only
            // when an other entry exists, and the callback fires on every selection.
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int inputIndex = -1;
                if ((position != 0) && (position != otherIndex)) {
                    inputIndex = position - 1;
                }

                if (otherIndex != -1) {
                    otherOption.setOtherSelected(position == otherIndex);
                }

                dropdownInput.setInput(inputIndex);
                callback.onFieldChanged(dropdownField, dropdownInput);
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

}
