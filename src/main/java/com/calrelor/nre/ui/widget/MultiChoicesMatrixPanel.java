/*
 * Renders a matrix question as, for each row label, a run of column choice buttons, followed by an
 * optional "other" row, and keeps the input's map of row index to selected column indexes in step
 * with the buttons. bindField rebuilds every child view from the field and the stored input,
 * recording each row's buttons in choiceViewsByRow. A button click goes through onChoiceClicked to
 * the static toggleSelection, which flips the clicked button, rewrites that row's set from the
 * buttons' selected states and reports the change through the panel callback. bindField must run
 * before any click, since the click path reads the fields it sets.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.nre.injection.NreComponentHolder;
import app.render.CollectionUtils;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;
import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.field.MultiChoicesMatrixField;
import com.calrelor.nre.data.field.OtherChoice;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.input.MultiChoicesMatrixFieldInput;
import com.calrelor.nre.data.input.OtherChoiceInput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import javax.inject.Provider;
import com.calrelor.rewards.R;

public class MultiChoicesMatrixPanel extends LinearLayout implements FieldPanel, EditTextCoordinator.Owner {

    @Inject Provider observer;
    @Inject ThemeProvider styleProvider;
    @Inject HtmlTextFormatter textRenderer;

    @Inject EditTextCoordinator coordinator;


    /**
     * Callback given to bindField; it supplies the inflater for every row and receives
     * onFieldChanged after each toggle.
     */
    private FieldPanel.PanelCallback panelContext;
    private MultiChoicesMatrixField matrixField;
    private MultiChoicesMatrixFieldInput matrixInput;
    /**
     * Row index to the list of that row's column buttons in column order, so a button's list
     * position equals the column index written into the input.
     */
    private Map choiceViewsByRow;

    public MultiChoicesMatrixPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInjection();
    }

    /**
     * The int passed in is the row index captured when the button was bound; it picks both the
     * row's button list and the map key to update.
     */
    private void onChoiceClicked(final int choiceIndex, View clickedChoiceView) {
        toggleSelection(choiceIndex, matrixField, matrixInput, panelContext, clickedChoiceView, (List) choiceViewsByRow.get(choiceIndex));
    }

    /**
     * Static so it needs no panel instance; callers pass the row's buttons in column order. The
     * button matched by identity is flipped, then every column of the row is copied from view
     * state into the row set, so the set ends up equal to the selected columns. A row with no set
     * gets one only once a column is selected, and deselecting everything leaves an empty set
     * under the key rather than removing it.
     */
    public static void toggleSelection(int choiceIndex, MultiChoicesMatrixField field, MultiChoicesMatrixFieldInput fieldInput,
                                       PanelCallback panelCallback, View clickedChoiceView, List rowChoiceViews) {
        Map<Integer, Set<Integer>> previousInput = fieldInput.getInput();
        if (previousInput == null) {
            // With no stored input a fresh map is used and saved by setInput below, e.g. a first
            // click on row 2, column 1 stores {2: {1}}.
            previousInput = new HashMap();
        }
        Set<Integer> rowInput = previousInput.get(choiceIndex);
        for (int colIndex = 0;  colIndex < rowChoiceViews.size(); colIndex++) {
            View choiceView = (View) rowChoiceViews.get(colIndex);
            if (clickedChoiceView == choiceView) {
                choiceView.setSelected(!choiceView.isSelected());
            }

            if (rowInput != null) {
                if (choiceView.isSelected()) {
                    rowInput.add(colIndex);
                } else {
                    rowInput.remove(colIndex);
                }
            } else if (choiceView.isSelected()) {
                // Created lazily and put into the map at once, so later columns in this same loop
                // add to it through the non-null branch.
                rowInput = new HashSet();
                rowInput.add(colIndex);
                previousInput.put(choiceIndex, rowInput);
            }
        }

        // Written back even when it is the map already held, so an input that started null now
        // holds the new map.
        fieldInput.setInput(previousInput);
        panelCallback.onFieldChanged(field, fieldInput);
    }

    protected int getMultiChoiceButtonLayoutId() {
        return R.layout.multiple_choice_button;
    }

    protected int getButtonRowTextLayoutId() {
        return R.layout.button_row_text;
    }

    protected int getOtherChoiceRowLayoutId() { return R.layout.other_choice_row; }

    /**
     * Hook called after each row label is added and before that row's buttons; empty here.
     */
    protected void onRowAdded(TextView rowText) { }

    private void addOtherChoiceRow() {
        // A field with no other choice gets no extra row.
        OtherChoice otherChoice = OtherChoice.get(matrixField);
        if (otherChoice == null) {
            return;
        }

        OtherChoicePanel otherRow = (OtherChoiceRowOption) panelContext.getInflater().inflate(getOtherChoiceRowLayoutId(), this, false);
        otherRow.bind(new OtherChoicePanel.Builder(otherChoice)
                .withOtherInput((OtherChoiceInput) matrixInput)
                .withRenderer(this)
                .withField(matrixField)
                .withListener(panelContext));
        addView(otherRow);
    }

    @Override
    public void showConstraintError(ConstraintError error) {
        coordinator.applyError(error);
    }

    protected void initInjection() {
        NreComponentHolder.Instance.getVisitor(getContext())
                .visitMultiChoicesMatrixPanel(this);
    }

    @Override
    public void bindField(FieldPanel.PanelCallback panelContext, final Field field, FieldInput fieldInput) {
        // Rebinding starts from an empty panel so rows from a previously bound field are not kept.
        removeAllViews();

        this.panelContext = panelContext;
        matrixField = (MultiChoicesMatrixField) field;
        matrixInput = (MultiChoicesMatrixFieldInput) fieldInput;
        final List<String> colChoices = matrixField.getColChoices();
        final List<String> rowChoices = matrixField.getRowChoices();

        Map<Integer, Set<Integer>> inputList = matrixInput.getInput();
        if (inputList == null) {
            inputList = new HashMap();
        }
        choiceViewsByRow = new HashMap();
        final Map<Integer, Set<Integer>> finalInputList = inputList;
        Resources resources = getContext().getResources();
        HtmlTextFormatter.HtmlOptions htmlOptions = new HtmlTextFormatter.HtmlOptions()
                .setSpacing((int) resources.getDimension(R.dimen.row_text_spacing) * 2);
        for (int rowIndex = 0; rowIndex < rowChoices.size(); rowIndex++) {
            List rowViews = new ArrayList();
            TextView rowText = (TextView) panelContext.getInflater().inflate(getButtonRowTextLayoutId(), this, false);
            textRenderer.setHtmlWithOptions(rowText, (String) rowChoices.get(rowIndex), styleProvider.getFontStyle(), htmlOptions);
            addView(rowText);
            onRowAdded(rowText);
            for (int colIndex = 0; colIndex < colChoices.size(); colIndex++) {
                // Inflating with attachToRoot true returns this panel rather than the button, so
                // the new button is read back as the last child.
                panelContext.getInflater().inflate(getMultiChoiceButtonLayoutId(), this, true);
                View choiceButton = getChildAt(getChildCount() - 1);
                ((MultipleChoiceButton) choiceButton).setChoice((String) colChoices.get(colIndex));
                rowViews.add(choiceButton);
                // Copied into a local because the loop variable is not effectively final; the
                // lambda captures this row's index.
                int finalRowIndex = rowIndex;
                choiceButton.setOnClickListener(view -> onChoiceClicked(finalRowIndex, view));
                Set<Integer> rowChoiceInput = (Set) finalInputList.get(rowIndex);
                // A row with no set, or a set lacking this column, shows the button unselected.
                if (CollectionUtils.isEmptyCollection(rowChoiceInput) || !rowChoiceInput.contains(colIndex)) {
                    choiceButton.setSelected(false);
                } else {
                    choiceButton.setSelected(true);
                }
            }

            choiceViewsByRow.put(rowIndex, rowViews);
        }

        // Added last, so the other row sits below every matrix row.
        addOtherChoiceRow();
    }

    /**
     * The panel has no text entry of its own to focus.
     */
    public View getKeyboardFocusView() {
        return null;
    }

    @Override
    public EditTextCoordinator getEditTextCoordinator() {
        return coordinator;
    }

}
