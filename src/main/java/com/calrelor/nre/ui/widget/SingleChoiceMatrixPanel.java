/*
 * Renders a matrix question in which each row takes at most one column, and reports every change
 * through the bound callback as a row-to-column map. bindField clears the panel, stores the
 * callback, field and input, and picks a layout from the field's ranking flag. When ranking is
 * forced, populateMatrix builds a scrolling table of cells whose clicks go to
 * onMatrixButtonSelected and also clear the clicked column in the other rows. Otherwise
 * populateSingleRows stacks a title and one button per column for each row, and clicks go through
 * selectInRow to updateRowSelection. Either layout can add an "other" entry per row or one shared
 * entry at the end.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.field.OtherChoice;
import com.calrelor.nre.data.field.SingleChoiceMatrixField;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.input.OtherChoiceInput;
import com.calrelor.nre.data.input.OtherChoiceRowInput;
import com.calrelor.nre.data.input.SingleChoiceMatrixFieldInput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.nre.injection.NreComponentHolder;
import app.richtext.HtmlTextFormatter;
import app.render.TextStyler;
import app.survey.ThemeProvider;
import javax.inject.Provider;
import com.calrelor.rewards.R;

public class SingleChoiceMatrixPanel extends LinearLayout implements FieldPanel, EditTextCoordinator.Owner {
    private SingleChoiceMatrixField field;
    private FieldPanel.PanelCallback choiceContext;
    private SingleChoiceMatrixFieldInput fieldInput;
    /**
     * Set from the field on each bind; it picks the layout and decides whether a click clears its
     * column in the other rows.
     */
    private boolean rankingForced;
    /**
     * Maps each row index to that row's buttons in column order and is filled only by
     * populateSingleRows; a button's position in its list is the column index written into the
     * input.
     */
    private Map<Integer, List<View>> rowViews;

    /**
     * Tells applyRowBackground whether a table row stands alone, is a question row followed by its
     * own "other" row, or is that "other" row.
     */
    public enum MatrixRowKind {ROW_ONLY, ROW_WITH_OTHER, OTHER_WITH_ROW}


    TextStyler rowChecker;
    EditTextCoordinator coordinator;
    ThemeProvider textStyles;
    HtmlTextFormatter textRenderer;

    public SingleChoiceMatrixPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInjection();
    }

    /**
     * Hook run after each row title is added in the single-rows layout; the default does nothing.
     */
    protected void onRowTitleBound(TextView rowTitle) {
        // no-op
    }

    protected int getSingleChoiceButtonLayoutId() {
        return R.layout.single_choice_button;
    }

    private void onChoiceClick(final int rowNum, final View clickedButton) {
        selectInRow(clickedButton, rowNum);
    }

    protected int getButtonRowTextLayoutId() {
        return R.layout.button_row_text;
    }

    /**
     * Maps each row index to that row's cells in column order and is filled only by
     * populateMatrix; the row sweep and the column sweep both index into these lists, so every row
     * must hold one cell per column.
     */
    private Map<Integer, List<MatrixButtonImageView>> buttonsByRow;
    Provider bus;

    /**
     * Tells a select from an unselect by the cell's stored previous state, not its current one.
     * The row and column sweeps run before the toggle, so the clicked cell's own entry is written
     * last. Example: with row 0 on column 2 and row 1 on column 0, clicking row 1 column 2 clears
     * row 0, whose entry pointed at column 2, and overwrites row 1, leaving {1: 2}.
     */
    private void onMatrixButtonSelected(MatrixButtonImageView clickedButton, View otherROweditText,boolean checked) {

        // Works on the input's map, or on a new map when the input has none; the result is written
        // back with setInput below.
        Map<Integer, Integer> fieldInput = fieldInputholder(clickedButton);

        final List<MatrixButtonImageView> rowForClicked = buttonsByRow.get(clickedButton.getRowIndex());

        for (MatrixButtonImageView button : rowForClicked) {
            if (clickedButton != button) {
                button.setSelected(false);
                button.setPreviousSelectedState(false);
            }
        }

        if (rankingForced) {
            uncheckColPressColumn(clickedButton, fieldInput);
        }
        //If clicking was actually unselecting, we need to unselect
        if (clickedButton.getPreviousSelectedState()) {
            clickedButton.setSelected(false);
            fieldInput.remove(clickedButton.getRowIndex());
        }else{
            fieldInput.put(clickedButton.getRowIndex(),clickedButton.getColIndex());
        }

        // The next click on this cell counts as an unselect only if the cell is selected now.
        clickedButton.setPreviousSelectedState(clickedButton.isSelected());

        this.fieldInput.setInput(fieldInput);
        choiceContext.onFieldChanged(field, this.fieldInput);
    }

    private Map<Integer, Integer> fieldInputholder(MatrixButtonImageView clickedButton) {
        Map<Integer, Integer> fieldInput = this.fieldInput.getInput();
        if (fieldInput == null) {
            fieldInput = new HashMap<>();
        }
        return fieldInput;
    }

    /**
     * Clears the clicked column in every other row and drops a row's entry only when it pointed at
     * that column, so each column holds at most one row.
     */
    private void uncheckColPressColumn(MatrixButtonImageView clickedButton, Map<Integer, Integer> fieldInput) {
        for (List<MatrixButtonImageView> rowButtons : buttonsByRow.values()) {
            MatrixButtonImageView columnButton = rowButtons.get(clickedButton.getColIndex());
            if (columnButton != clickedButton) {
                columnButton.setSelected(false);
                columnButton.setPreviousSelectedState(false);
                // Needed because comparing the stored Integer with the int column index unboxes
                // it, which would throw for a row with no answer.
                if(fieldInput.get(columnButton.getRowIndex())!=null)
                if(fieldInput.get(columnButton.getRowIndex())==clickedButton.getColIndex()){
                    fieldInput.remove(columnButton.getRowIndex());
                }
            }
        }
    }

    /**
     * The layout and dimension getters are protected, so a subclass can substitute its own
     * resources.
     */
    protected int getMatrixRowLayoutId() {
        return R.layout.matrix_row;
    }

    protected int getMatrixRowTitlePaddingDimensionId() {
        return R.dimen.matrix_row_title_padding;
    }

    protected int getMatrixRowColumnPaddingDimensionId() {
        return R.dimen.matrix_row_column_padding;
    }

    protected int getMatrixRowTitleTextViewLayoutId() {
        return R.layout.matrix_row_title;
    }

    protected int getMatrixRowPaddingDimensionId() {
        return R.dimen.matrix_row_padding;
    }

    protected int getMatrixColumnTitleTextViewLayoutId() {
        return R.layout.matrix_column_title;
    }

    protected int getMatrixButtonLayoutId() {
        return R.layout.matrix_button;
    }

    protected int getRowBackgroundColor() {
        return textStyles.getNormalColor();
    }

    /**
     * Public and static, so it uses no panel state; a button's position in rowButtons is taken as
     * its column index. It works on a copy of the current map, toggles only the clicked button by
     * its current selected flag and clears the rest of the row. Example: rowIndex 2 with buttons
     * [A, B, C] and no answer; clicking B stores {2: 1} and selects B, and clicking B again
     * removes key 2 and clears B.
     */
    public static void updateRowSelection(int rowIndex,
                                          SingleChoiceMatrixField field,
                                          SingleChoiceMatrixFieldInput fieldInput,
                                          PanelCallback choiceContext,
                                          View clickedButton,
                                          List<View> rowButtons) {
        Map<Integer, Integer> rows = fieldInput.getInput();
        if (rows == null) {
            rows = new HashMap<>();
        } else {
            rows = new HashMap<>(rows);
        }

        int columnIndex = 0;
        for (View button : rowButtons) {
            if (button == clickedButton) {
                if (button.isSelected()) {
                    rows.remove(rowIndex);
                    button.setSelected(false);
                } else {
                    rows.put(rowIndex, columnIndex);
                    button.setSelected(true);
                }
            } else {
                button.setSelected(false);
            }
            ++columnIndex;
        }

        fieldInput.setInput(rows);

        choiceContext.onFieldChanged(field, fieldInput);
    }

    /**
     * Adds views straight into this panel, row by row: an optional title, the column buttons, and
     * the row's own "other" entry when the other choice applies to all rows. Title spacing is
     * twice the row title padding; the cast truncates the dimension before doubling.
     */
    private void populateSingleRows(List<String> rows, List<String> columns,
                                    Map<Integer, Integer> existingNumberedInput, OtherChoice otherOption) {
        rowViews = new HashMap<>();

        Resources resources = getContext().getResources();
        HtmlTextFormatter.HtmlOptions buttonTextHtmlOptions =
                new HtmlTextFormatter.HtmlOptions().setSpacing((int)resources.getDimension(R.dimen.matrix_row_title_padding) * 2);

        for (int i = 0; i < rows.size(); i++) {
            List<View> rowViews = new ArrayList<>();

            String rowtext = rows.get(i);
            // The title is skipped only when the field has exactly one row and its text is empty.
            boolean bAddButtonText = !(rows.size() == 1 && TextUtils.isEmpty(rowtext));
            if (bAddButtonText) {
                TextView rowTitle = (TextView)choiceContext.getInflater()
                    .inflate(getButtonRowTextLayoutId(), this, false);
                textRenderer.setHtmlWithOptions(rowTitle, rowtext, textStyles.getFontStyle(), buttonTextHtmlOptions);
                addView(rowTitle);
                onRowTitleBound(rowTitle);
            }

            for (int j = 0; j < columns.size(); j++) {
                // Inflating with attach set returns the parent, not the new view, so the button is
                // read back as the panel's last child.
                choiceContext.getInflater().inflate(getSingleChoiceButtonLayoutId(), this, true);
                View choice = getChildAt(getChildCount()-1);
                ((SingleChoiceButton)choice).setChoice(columns.get(j));
                rowViews.add(choice);
                final int row = i;
                choice.setOnClickListener(view -> onChoiceClick(row, view));

                Integer existingChoice = existingNumberedInput.get(i);
                // The null check comes first, so the stored Integer is unboxed only when the row
                // has an answer.
                choice.setSelected(existingChoice != null && existingChoice == j);
            }
            // Bound with the row index, so each row's "other" text is kept per row in the row
            // input.
            if (otherOption != null  && otherOption.applyAllRows()) {
                OtherChoiceRowOption otherChoice =
                        (OtherChoiceRowOption)choiceContext.getInflater().inflate(getOtherChoiceRowLayoutId(), this, false);
                otherChoice.bindRow(
                        new OtherChoicePanel.Builder(otherOption)
                                .withOtherInput((OtherChoiceInput) fieldInput)
                                .withRenderer(this)
                                .withField(field)
                                .withListener(choiceContext),
                        (OtherChoiceRowInput) fieldInput,
                        i);
                addView(otherChoice);
            }

            // Stores the local list under the field of the same name, where selectInRow reads it
            // back by row.
            this.rowViews.put(i, rowViews);
        }
        // Inflated and bound on every call, but addOtherChoiceRow adds it only when the other
        // choice exists and is not applied to each row, so it never doubles the per-row entries.
        OtherChoiceRowOption otherOptionRow =
                (OtherChoiceRowOption)choiceContext.getInflater().inflate(getOtherChoiceRowLayoutId(), this, false);
        OtherChoicePanel.Builder otherChoiceBinder = new OtherChoicePanel.Builder(otherOption)
                .withOtherInput((OtherChoiceInput) fieldInput)
                .withRenderer(this)
                .withField(field)
                .withListener(choiceContext);
        addOtherChoiceRow(this, field, otherOptionRow, otherChoiceBinder);
    }

    /**
     * Binds and adds the shared "other" view only when the field has an other choice that is not
     * applied to each row; otherwise the inflated view is never added.
     */
    public static void addOtherChoiceRow(ViewGroup addOtherTo
            , Field field, OtherChoiceRowOption otherChoice, OtherChoicePanel.Builder otherChoiceBinder) {
        OtherChoice otherOption = OtherChoice.get(field);
        if (otherOption != null && !otherOption.applyAllRows()) {
            otherChoice.bind(otherChoiceBinder);
            addOtherTo.addView(otherChoice);
        }
    }

    /**
     * Wraps a table in a horizontal scroll; the first table row holds the column titles, and each
     * later row holds a title and one cell per column, tagged with its row and column. Cells start
     * selected from the existing input.
     */
    private void populateMatrix(List<String> rows, List<String> columns,
                                Map<Integer, Integer> existingNumberedInput, OtherChoice otherOption) {
        buttonsByRow = new HashMap<>();

        LayoutInflater inflater = choiceContext.getInflater();
        HorizontalScrollView outerScroll = (HorizontalScrollView)inflater.inflate(R.layout.matrix_scroll, this, false);
        addView(outerScroll);
        TableLayout table = (TableLayout)outerScroll.getChildAt(0);

        inflater.inflate(getMatrixRowLayoutId(), table, true);
        TableRow headerRow = (TableRow)table.getChildAt(0);

        // With a root given, inflate attaches by default, so this adds an untitled cell above the
        // row-title column.
        inflater.inflate(getMatrixColumnTitleTextViewLayoutId(), headerRow);

        Resources resources = getContext().getResources();
        int indent = (int)(resources.getDimension(R.dimen.matrix_column_title_indent) -
                resources.getDimension(getMatrixRowColumnPaddingDimensionId()));
        HtmlTextFormatter.HtmlOptions columnTitleHtmlOptions =
                new HtmlTextFormatter.HtmlOptions().setIndent(indent);

        // Starts at 1 for the row-title column and gains one per column, so 3 columns give 4. It
        // sets the weight sum of every row and the span of each per-row "other" entry.
        int weight = 1;
        for (String cell : columns) {
            AppCompatTextView headerText =
                    (AppCompatTextView)inflater.inflate(getMatrixColumnTitleTextViewLayoutId(), headerRow, false);
            textRenderer.setHtmlWithOptions(headerText, cell, textStyles.getFontStyle(), columnTitleHtmlOptions);
            headerRow.addView(headerText);
            ++weight;
        }
        headerRow.setWeightSum(weight);

        // Row titles are indented by the row title indent minus the padding, and spaced by the
        // padding itself.
        indent = (int)(resources.getDimension(getMatrixRowTitlePaddingDimensionId()));
        int spacing = (int)(resources.getDimension(R.dimen.matrix_row_title_indent) - indent);
        HtmlTextFormatter.HtmlOptions rowTitleHtmlOptions = new HtmlTextFormatter.HtmlOptions().setIndent(spacing).setSpacing(indent);

        for (int i = 0; i < rows.size(); ++i) {
            inflater.inflate(getMatrixRowLayoutId(), table, true);
            final TableRow rowItem = (TableRow)table.getChildAt(table.getChildCount() - 1);

            AppCompatTextView rowTitle = (AppCompatTextView)inflater.inflate(getMatrixRowTitleTextViewLayoutId(), rowItem, false);

            ThemeProvider.FontStyle subtitleStyle = textStyles.getSubtitleStyle();
            textRenderer.setHtmlWithOptions(rowTitle, rows.get(i), subtitleStyle, rowTitleHtmlOptions);
            rowItem.addView(rowTitle);

            int padding = (int)(resources.getDimension(getMatrixRowPaddingDimensionId()));
            rowItem.setPadding(padding, padding, padding, padding);
            rowItem.setWeightSum(weight);

            buttonsByRow.put(i, new ArrayList<>());
            for (int j = 0; j < columns.size(); ++j) {
                final int row = i;
                final int column = j;
                final MatrixButtonImageView matrixButton =
                        (MatrixButtonImageView)inflater.inflate(getMatrixButtonLayoutId(), rowItem, false);
                matrixButton.setRowIndex(row);
                matrixButton.setColIndex(column);
                rowItem.addView(matrixButton);

                buttonsByRow.get(row).add(matrixButton);

                if ((existingNumberedInput.get(i) != null) && (existingNumberedInput.get(i) == j)) {
                    matrixButton.setSelected(true);
                    // The previous state must match, since onMatrixButtonSelected reads it to tell
                    // an unselect from a select.
                    matrixButton.setPreviousSelectedState(true);
                }

                matrixButton.setOnSelectedListener((button,isSelected)->onMatrixButtonSelected(matrixButton,button,isSelected));
            }

            // A per-row "other" entry goes in its own table row directly after its question row.
            if (otherOption != null && otherOption.applyAllRows()) {
                inflater.inflate(getMatrixRowLayoutId(), table, true);
                final TableRow otherRowItem = (TableRow)table.getChildAt(table.getChildCount() - 1);


                OtherChoiceRowOption otherChoice =
                        (OtherChoiceRowOption)inflater.inflate(getOtherChoiceRowLayoutId(), otherRowItem, false);

                OtherChoicePanel.Builder otherChoiceBinder =  new OtherChoicePanel.Builder(otherOption)
                        .withOtherInput((OtherChoiceInput) fieldInput)
                        .withRenderer(this)
                        .withField(field)
                        .withListener(choiceContext);
                otherChoice.setTextStyle(subtitleStyle);
                otherChoice.bindRow(otherChoiceBinder,
                        (OtherChoiceRowInput) fieldInput,
                        i);
                TableRow.LayoutParams layoutParams =
                        (TableRow.LayoutParams)otherChoice.getLayoutParams();
                // Spanning the full weight lets the entry cover the title column and all the
                // answer columns.
                layoutParams.span = weight;
                otherChoice.setLayoutParams(layoutParams);
                otherRowItem.addView(otherChoice);

                // Only rows where rowChecker.isEven is true are tinted, and a question row and its
                // "other" row are tinted together.
                if (rowChecker.isEven(i)) {
                    applyRowBackground(rowItem, MatrixRowKind.ROW_WITH_OTHER);
                    applyRowBackground(otherRowItem, MatrixRowKind.OTHER_WITH_ROW);
                }
            } else {
                if (rowChecker.isEven(i)) {
                    applyRowBackground(rowItem, MatrixRowKind.ROW_ONLY);
                }
            }
        }
        OtherChoiceRowOption otherOptionRow =
                (OtherChoiceRowOption)inflater.inflate(getOtherChoiceMatrixLayoutId(), this, false);
        OtherChoicePanel.Builder otherChoiceBinder =  new OtherChoicePanel.Builder(otherOption)
                .withOtherInput((OtherChoiceInput) fieldInput)
                .withRenderer(this)
                .withField(field)
                .withListener(choiceContext);
        addOtherChoiceRow(this, field, otherOptionRow, otherChoiceBinder);
    }

    /**
     * The default paints every kind in the same theme colour; the kind is passed so an override
     * can tell them apart.
     */
    protected void applyRowBackground(TableRow rowItem, MatrixRowKind matrixRowKind) {
        rowItem.setBackgroundColor(getRowBackgroundColor());
    }

    public View getKeyboardFocusView() {
        return null;
    }

    @Override
    public void showConstraintError(ConstraintError error) {
        coordinator.applyError(error);
    }


    protected int getOtherChoiceRowLayoutId() {
        return R.layout.other_choice_row;
    }

    protected int getOtherChoiceMatrixLayoutId() {
        return R.layout.other_choice_matrix;
    }

    /**
     * Run from the constructor; textStyles, textRenderer, rowChecker and coordinator are never
     * assigned in this class, so they depend on this call.
     */
    protected void initInjection() {
        NreComponentHolder
                .Instance.getVisitor(this.getContext())
                .visitSingleChoiceMatrixPanel(this);
    }

    @Override
    public EditTextCoordinator getEditTextCoordinator(){
        return coordinator;
    }

    /**
     * Reads rowViews, which only populateSingleRows fills.
     */
    public void selectInRow(View clickedButton, int rowIndex) {
        updateRowSelection(rowIndex, field, fieldInput, choiceContext, clickedButton, rowViews.get(rowIndex));
    }

    @Override
    public void bindField(FieldPanel.PanelCallback callback,
                     Field field,
                     FieldInput fieldInput) {
        // Every bind rebuilds all views from the field and input, so the panel can be rebound.
        removeAllViews();

        this.choiceContext = callback;
        this.field = (SingleChoiceMatrixField)field;
        this.fieldInput = (SingleChoiceMatrixFieldInput)fieldInput;

        OtherChoice otherOption = OtherChoice.get(this.field);
        List<String> columns = this.field.getColChoices();
        List<String> rows = this.field.getRowChoices();
        this.rankingForced = this.field.isRankingForced();
        // A missing answer map is treated as empty, so the pre-selection checks need not handle
        // null.
        Map<Integer, Integer> existingInput = this.fieldInput.getInput();
        if (existingInput == null) {
            existingInput = new HashMap<>();
        }
        if (this.rankingForced) {
            populateMatrix(rows, columns, existingInput, otherOption);
        } else {
            populateSingleRows(rows, columns, existingInput, otherOption);
        }
    }
}
