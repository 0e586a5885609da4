/*
 * Matrix question whose rows are answer choices and whose columns offer dropdown menus. `init`
 * keeps only visible rows, columns and dropdown entries, numbering each list densely, and maps
 * those indexes to option ids. Row text reaches callers through a lazily built `ListMixerHelper`,
 * which applies sorting, funnel, piping and hidden-row mixing, so row counts and positions can
 * differ from the raw `rowChoices` list. Column text passes through piping, and the HTML
 * formattables edit the raw row and column lists in place.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.model.SmAnswer;
import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.field.ChoiceCounter;
import com.calrelor.nre.data.field.HtmlFormattable;
import com.calrelor.nre.data.field.MenuMatrixField;
import com.calrelor.nre.data.field.OtherChoice;

import java.util.ArrayList;
import java.util.List;

import app.render.BooleanUtils;
import app.render.CollectionUtils;

/**
 * A menu matrix question is a matrix question whose columns offer dropdown menus
 */
public class MenuMatrixQuestion extends InputQuestion implements MenuMatrixField, OtherChoice.Capable,
        ChoiceCounter, IndexIdBiMap.MatrixGetter, IndexMixer {
    /**
     * List of column choices
     */
    List<String> colChoices;

    /**
     * List of dropdown options for columns
     */
    List<List<String>> colDropdownChoices;

    /**
     * Maps column index to optionId
     */
    IndexIdBiMap columnIndexIdBiMap;

    /**
     * Maps dropdown index to optionId, one map per column with dropdown choices
     */
    List<IndexIdBiMap> dropdownIndexIdBiMaps;

    /**
     * Built on first use from `rowChoices`, `rowIndexIdBiMap` and `sortingOptions`, and left out
     * of serialization. The helper copies the row strings when it is created, so edits to
     * `rowChoices` after that are not seen by the mixed lists.
     */
    transient ListMixerHelper mixerHelper;

    /**
     * Other choice, if visible
     */
    QuestionOtherChoice otherChoice;
    /**
     * Row choice list
     */
    List<String> rowChoices;

    /**
     * Maps row index to optionId
     */
    IndexIdBiMap rowIndexIdBiMap;

    /**
     * Sorting options determine order of rows
     */
    SortingOptions sortingOptions;

    public MenuMatrixQuestion(String title) {
        super(title);
    }

    @Override
    public List<HtmlFormattable> getAllHtmlFormattable() {
        List<HtmlFormattable> list = super.getAllHtmlFormattable();
        // These walk the raw, unmixed lists, so each formattable index is a data index, not a
        // mixed index.
        for (int i = 0; i < colChoices.size(); i++) {
            list.add(new ColumnChoiceHtmlFormattable(i));
        }
        for (int i = 0; i < rowChoices.size(); i++) {
            list.add(new RowChoiceHtmlFormattable(i));
        }
        return list;
    }

    @Override
    public int getChoiceCount() {
        // The count comes from the mixed row list, so rows hidden or removed by mixing are not
        // counted.
        return getRowChoices().size();
    }

    @Override
    public List<String> getColChoices() {
        // Column text is returned with piping values applied through the column index-to-id map,
        // while `colChoices` itself keeps the unpiped text.
        return applyPipingValues(colChoices, columnIndexIdBiMap);
    }

    /**
     * Get column dropdown choices
     *
     * @return Get dropdown choices
     */
    @Override
    public List<List<String>> getColDropdownChoices() {
        return colDropdownChoices;
    }

    @Override
    public IndexIdBiMap getColumnIndexIdBiMap() {
        return columnIndexIdBiMap;
    }

    @Override
    public Integer getDataIndex(long id, int mixedIndex) {
        // Without sorting, funnel, piping or hidden rows the helper builds no mixer and returns
        // the index unchanged, for example mixed index 2 gives data index 2.
        return getMixerHelper().getDataIndex(id, mixedIndex);
    }

    /**
     * Get the maps from dropdown index to option id, one per column with dropdown choices
     */
    public List<IndexIdBiMap> getDropdownIndexIdBiMaps() {
        return dropdownIndexIdBiMaps;
    }

    @Override
    public Integer getMixedIndex(long id, int dataIndex) {
        return getMixerHelper().getMixedIndex(id, dataIndex);
    }

    ListMixerHelper getMixerHelper() {
        if (mixerHelper == null) {
            // `sortingOptions` is set at the end of `init`, so the helper must not be built before
            // `init` finishes or it keeps null sorting.
            mixerHelper = new ListMixerHelper(this, rowChoices, rowIndexIdBiMap, sortingOptions);
        }
        return mixerHelper;
    }

    @Override
    public OtherChoice getOtherChoice() {
        return OtherChoiceWrapper.get(otherChoice, this);
    }

    @Override
    public List<String> getRowChoices() {
        // When a context id exists for this question, the rows come back mixed for that id.
        // Otherwise the original row order is returned.
        return getMixerHelper().getStrings();
    }

    @Override
    public IndexIdBiMap getRowIndexIdBiMap() {
        return rowIndexIdBiMap;
    }

    @Override
    public Question init(SmQuestion q) {
        // The base `init` runs first so required, validation and logic setup are done before the
        // choices are read.
        super.init(q);
        rowIndexIdBiMap = new IndexIdBiMap();
        rowChoices = new ArrayList<>();
        if (q.answerRows != null) {
            List<SmAnswer> answerRowItems = q.answerRows.items;
            if (!CollectionUtils.isEmptyCollection(answerRowItems)) {
                int rowIndex = 0;
                for (SmAnswer answerRow : answerRowItems) {
                    // Hidden rows are skipped without using up an index, so visible rows `[A,
                    // hidden, C]` give indexes 0 for A and 1 for C.
                    if (BooleanUtils.evaluate(answerRow.visible)) {
                        rowChoices.add(answerRow.text);
                        extractPipingVariables(answerRow.optionId, answerRow.text);
                        rowIndexIdBiMap.put(rowIndex++, answerRow.optionId);
                    }
                }
            }
        }

        // These lists and maps are rebuilt on every `init`, so calling `init` again drops any
        // earlier columns and dropdowns.
        columnIndexIdBiMap = new IndexIdBiMap();
        colChoices = new ArrayList<>();
        colDropdownChoices = new ArrayList<>();
        dropdownIndexIdBiMaps = new ArrayList<>();
        if (q.answerCols != null) {
            List<SmAnswer> answerColItems = q.answerCols.items;
            if (!CollectionUtils.isEmptyCollection(answerColItems)) {
                int colIndex = 0;
                for (SmAnswer answerCol : answerColItems) {
                    if (BooleanUtils.evaluate(answerCol.visible)) {
                        colChoices.add(answerCol.text);
                        extractPipingVariables(answerCol.optionId, answerCol.text);
                        columnIndexIdBiMap.put(colIndex++, answerCol.optionId);
                        SmAnswer.SmOptions smOptions = answerCol.options;

                        // A dropdown list and its map are appended only for columns whose options
                        // contain a choices list. Columns without one add nothing to either list.
                        if (smOptions != null && smOptions.choices != null) {
                            List<SmAnswer> dropdownAnswerItems = smOptions.choices.items;
                            int dropdownIndex = 0;
                            List<String> visibleChoices = new ArrayList<>();
                            IndexIdBiMap indexIdMap = new IndexIdBiMap();
                            // Dropdown entries are numbered densely among the visible ones only,
                            // like the rows and columns.
                            for (SmAnswer answer : dropdownAnswerItems) {
                                if (BooleanUtils.evaluate(answer.visible)) {
                                    visibleChoices.add(answer.text);
                                    indexIdMap.put(dropdownIndex++, answer.optionId);
                                }
                            }
                            dropdownIndexIdBiMaps.add(indexIdMap);
                            colDropdownChoices.add(visibleChoices);
                        }
                    }
                }
            }
        }

        // The other choice is created only when it is present and visible, and it receives the
        // question's validation as well.
        if (q.answerOther != null && BooleanUtils.evaluate(q.answerOther.visible)) {
            otherChoice = new QuestionOtherChoice();
            otherChoice.init(q.answerOther, q.validation, this);
        }
        // Sorting options are read from `q.sorting` and later used by the mixer helper to order
        // the rows.
        sortingOptions = SortingOptions.get(q.sorting);
        return this;
    }

    @Override
    public boolean isOptionVisible(long id, String optionId) {
        // With no mixer in use, every option counts as visible.
        return getMixerHelper().isOptionVisible(id, optionId);
    }

    class ColumnChoiceHtmlFormattable implements HtmlFormattable {
        final int choiceIndex;

        ColumnChoiceHtmlFormattable(int choiceIndex) {
            this.choiceIndex = choiceIndex;
        }

        @Override
        public String getString() {
            return colChoices.get(choiceIndex);
        }

        @Override
        public void setString(String htmlString) {
            // `addImageTag` is called while `getString` still returns the old text, before the
            // column entry is replaced.
            addImageTag(htmlString, getString());
            colChoices.set(choiceIndex, htmlString);
        }
    }

    class RowChoiceHtmlFormattable implements HtmlFormattable {
        final int choiceIndex;

        RowChoiceHtmlFormattable(int choiceIndex) {
            this.choiceIndex = choiceIndex;
        }

        @Override
        public String getString() {
            return rowChoices.get(choiceIndex);
        }

        @Override
        public void setString(String htmlString) {
            // The image tag step sees the old row text before the raw row entry is overwritten. If
            // the mixer helper already exists, its copied strings keep the old text.
            addImageTag(htmlString, getString());
            rowChoices.set(choiceIndex, htmlString);
        }
    }
}
