/*
 * Builds a horizontally scrolling table for a menu-matrix field: a header row of column titles,
 * then one row per row title with a row header and one dropdown per column. Each dropdown lists
 * that column's choices after a "-" placeholder. Saved answers are a map from row index to a map
 * of column index to choice index. bindField restores every dropdown from that map, and each later
 * selection edits the nested map, stores it back in the input and notifies the callback. When the
 * field has an other choice, its option view goes after all rows.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.field.MenuMatrixField;
import com.calrelor.nre.data.field.OtherChoice;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.input.MenuMatrixFieldInput;
import com.calrelor.nre.data.input.OtherChoiceInput;
import app.nre.injection.NreComponentHolder;
import javax.inject.Provider;
import app.render.TextStyler;
import com.calrelor.rewards.R;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuMatrixPanel extends HorizontalScrollView implements FieldPanel, EditTextCoordinator.Owner {

    ThemeProvider theme;
    HtmlTextFormatter textFormatter;
    TextStyler inputStyler;
    EditTextCoordinator editTextCoordinator;
    Provider answerStore;

    private PanelCallback callback;
    private MenuMatrixField matrixField;
    private MenuMatrixFieldInput matrixInput;

    /**
     * Returns null, so this panel names no view for keyboard focus.
     */
    public View getKeyboardFocusView() { return null; }
    @Override public EditTextCoordinator getEditTextCoordinator() { return editTextCoordinator; }

    public MenuMatrixPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    protected void injectDependencies() {
        NreComponentHolder.Instance.getVisitor(getContext()).visitMenuMatrixPanel(this);
    }

    protected int getMatrixDropdownLayoutId() { return R.layout.matrix_dropdown; }
    protected int getMatrixDropdownId() { return R.id.matrix_dropdown; }

    /**
     * When an other choice exists, the matrix input must also be an OtherChoiceInput, since it is
     * cast here. The option is inflated without attaching and then added, so it follows the last
     * row.
     */
    private void setupOtherChoice(ViewGroup table) {
        OtherChoice otherChoice = OtherChoice.get(matrixField);
        if (otherChoice == null) {
            return;
        }

        final PanelCallback callback = this.callback;
        OtherDropdownOption otherOption = (OtherDropdownOption) callback.getInflater().inflate(R.layout.other_dropdown_option, table, false);
        OtherChoicePanel.Builder b = new OtherChoicePanel.Builder(otherChoice)
                .withOtherInput((OtherChoiceInput) matrixInput)
                .withRenderer(this)
                .withField(matrixField)
                .withListener(callback);
        otherOption.bind(b);
        table.addView(otherOption);
    }

    @Override public void showConstraintError(ConstraintError error) { editTextCoordinator.applyError(error); }

    protected SpinnerAdapter createAdapter(List choiceTags) {
        return new SpinnerChoiceAdapter(getContext(), R.layout.dropdown_item, choiceTags, theme.getCheckedStyle());
    }

    @Override
    public void bindField(PanelCallback callback, Field field, FieldInput input) {
        removeAllViews();
        this.callback = callback;
        matrixField = (MenuMatrixField) field;
        matrixInput = (MenuMatrixFieldInput) input;

        final List<String> columns = matrixField.getColChoices();
        final List<String> rows = matrixField.getRowChoices();
        final List<List<String>> dropdownContents = matrixField.getColDropdownChoices();

        // A null answer is treated as empty only for restoring; nothing is written back until a
        // selection is made.
        Map<Integer, Map<Integer, Integer>> inputs = matrixInput.getInput();
        if (inputs == null) {
            inputs = new HashMap<>();
        }

        final TableLayout table = (TableLayout) callback.getInflater().inflate(R.layout.matrix_table, this, false);
        addView(table);

        final int headerRowLayoutId = R.layout.matrix_table_row;

        // add the header row
        callback.getInflater().inflate(headerRowLayoutId, table, true);
        // The header is child 0, so data rows start at child index 1.
        TableRow header = (TableRow) table.getChildAt(0);

        // add the left most or primary title to our header row
        int columnCount = 1;
        callback.getInflater().inflate(R.layout.matrix_col_header, header);

        final Resources resources = getContext().getResources();
        // The header indent is the header size dimension minus its offset dimension; rows use
        // their own pair below.
        final int colChoiceSpanIndent = (int) (resources.getDimension(R.dimen.matrix_col_header_size) - resources.getDimension(R.dimen.matrix_col_header_offset));
        HtmlTextFormatter.HtmlOptions colOptions = new HtmlTextFormatter.HtmlOptions().setIndent(colChoiceSpanIndent);
        for (String choiceTag : columns) {
            TextView choiceTitleText = (TextView) callback.getInflater().inflate(R.layout.matrix_col_header, header, false);
            textFormatter.setHtmlWithOptions(choiceTitleText, choiceTag, theme.getFontStyle(), colOptions);

            header.addView(choiceTitleText);
            columnCount++;
        }
        // Make table cell widths even across this row
        header.setWeightSum(columnCount);

        // add choices
        final int rowChoiceSpanIndent = (int) (resources.getDimension(R.dimen.matrix_row_header_size) - resources.getDimension(R.dimen.matrix_row_header_offset));
        final HtmlTextFormatter.HtmlOptions rowOptions = new HtmlTextFormatter.HtmlOptions().setIndent(rowChoiceSpanIndent);

        for (String rowTitle : rows) {
            callback.getInflater().inflate(headerRowLayoutId, table, true);
            final TableRow row = (TableRow) table.getChildAt(table.getChildCount() - 1);
            // Subtracting 2 skips the header and turns the child count into a zero-based row
            // index: the first data row (child 1) gets 0. The same index picks the row background
            // and keys the answer map.
            final int questionIndex = table.getChildCount() - 2;

            TextView toolbarTitleText = (TextView) callback.getInflater().inflate(R.layout.matrix_row_header, row, false);
            final ThemeProvider.FontStyle font = theme.getSecondaryStyle();
            textFormatter.setHtmlWithOptions(toolbarTitleText, rowTitle, font, rowOptions);

            row.addView(toolbarTitleText);
            row.setWeightSum(columnCount);
            // Only rows the styler counts as even get the theme's normal color; the others keep
            // their layout background.
            if (inputStyler.isEven(questionIndex)) {
                row.setBackgroundColor(theme.getNormalColor());
            }

            // add columns (or dropdowns)
            for (int colIndex = 0; colIndex < columns.size(); colIndex++) {
                RelativeLayout dropdownContainer = (RelativeLayout) callback.getInflater().inflate(getMatrixDropdownLayoutId(), row, false);
                dropdownContainer.setBackground(theme.getFooterDrawable());
                final MatrixDropdown dropdown = (MatrixDropdown) dropdownContainer.findViewById(getMatrixDropdownId());
                dropdown.setRowIndex(questionIndex);
                dropdown.setColIndex(colIndex);
                row.addView(dropdownContainer);

                final List<CharSequence> dropdownValues = new ArrayList<>();
                dropdownValues.add("-");    // add the empty entry first
                // Needs one choice list per column, in the same order as the column titles.
                for (String dropdownValue : dropdownContents.get(colIndex)) {
                    dropdownValues.add(textFormatter.fromHtml(dropdownValue));
                }

                final SpinnerAdapter adapter = createAdapter(dropdownValues);
                dropdown.setAdapter(adapter);
                // A saved value of 1 selects spinner position 2; a missing cell gives -1, which
                // selects the placeholder at 0.
                final boolean shouldRestoreEntry = (inputs.get(questionIndex) != null) && inputs.get(questionIndex).containsKey(colIndex);
                final int entryIndex = shouldRestoreEntry ? inputs.get(questionIndex).get(colIndex) : -1;
                final int spinnerIndex = entryIndex + 1;    // skip the first empty entry
                dropdown.setSelection(spinnerIndex, false);
                dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Re-reads the input on each selection, because other dropdowns may have
                        // replaced the map since binding. Row and column come from the indices
                        // stored on this dropdown.
                        Map<Integer, Map<Integer, Integer>> inputs = matrixInput.getInput();
                        if (inputs == null) {
                            inputs = new HashMap<>();
                        }

                        Map<Integer, Integer> inputRow = inputs.get(dropdown.getRowIndex());

                        // Clearing a cell removes its entry and drops the row once it is empty, so
                        // the map holds only answered cells; for example, row 1 holding {0: 2}
                        // disappears when column 0 is cleared.
                        if (position == 0) { // Item 0 is reserved for the "empty" selection
                            if (inputRow != null) {
                                inputRow.remove(dropdown.getColIndex());
                                if (inputRow.isEmpty()) {
                                    inputs.remove(dropdown.getRowIndex());
                                }
                            }
                        } else {
                            // Position 3 stores choice index 2, and the row map is put back even
                            // if it already existed.
                            if (inputRow == null) {
                                inputRow = new HashMap<>();
                            }
                            inputRow.put(dropdown.getColIndex(), position - 1);
                            inputs.put(dropdown.getRowIndex(), inputRow);
                        }

                        // update the answer
                        matrixInput.setInput(inputs);
                        callback.onFieldChanged(matrixField, matrixInput);
                    }

                    @Override public void onNothingSelected(AdapterView<?> parent) {}
                });
            }
        }

        setupOtherChoice(table);
    }

}
