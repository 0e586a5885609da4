/*
 * Builds a ranking question from an SmQuestion: visible rows become the items to rank, visible
 * columns become the rank labels, and N/A columns are moved to the end of the labels. init must
 * run first, because it creates the lists, maps and sorting options that every other method reads.
 * getChoices pairs the row list, as ordered by the lazily built ListMixerHelper, with the piped
 * rank labels, and trims both to a common length. The index-translation methods delegate to that
 * same helper. The inner HtmlFormattable classes let callers rewrite single row or column texts in
 * place.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.model.SmAnswer;
import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.field.HtmlFormattable;
import com.calrelor.nre.data.field.RankingField;

import java.util.ArrayList;
import java.util.List;

import app.logging.Logger2;
import app.render.BooleanUtils;
import app.render.CollectionUtils;

public class RankingQuestion extends InputQuestion implements RankingField, IndexMixer, IndexIdBiMap.MatrixGetter, FunnelChoicesCounter {
    private List<String> colChoices;
    private List<String> rowChoices;
    /**
     * The helper is transient, so Gson neither writes nor restores it. After deserialization it is
     * rebuilt on first use by getMixerHelper.
     */
    transient ListMixerHelper mixerHelper;
    /**
     * Set only in init, when at least one visible column is flagged N/A. Those columns then sit
     * after every other label in colChoices.
     */
    private boolean hasNa;
    private IndexIdBiMap columnIndexIdBiMap;
    private IndexIdBiMap rowIndexIdBiMap;
    private SortingOptions sortingOptions;

    public RankingQuestion(String id) {
        super(id);
    }

    @Override
    public List<HtmlFormattable> getAllHtmlFormattable() {
        List<HtmlFormattable> allHtmlFormattable = super.getAllHtmlFormattable();
        for (int i = 0; i < colChoices.size(); i++) {
            allHtmlFormattable.add(new ColumnChoiceHtmlFormattable(i));
        }
        for (int i = 0; i < rowChoices.size(); i++) {
            allHtmlFormattable.add(new RowChoiceHtmlFormattable(i));
        }
        return allHtmlFormattable;
    }

    @Override
    public IndexIdBiMap getColumnIndexIdBiMap() {
        return columnIndexIdBiMap;
    }

    @Override
    public Integer getDataIndex(long rowId, int mixedIndex) {
        return getMixerHelper().getDataIndex(rowId, mixedIndex);
    }

    @Override
    public int getFunnelChoiceCount() {
        // The count comes from the possibly trimmed row list in getChoices, not from rowChoices
        // directly.
        return getChoices().forRow().size();
    }

    @Override
    public RankingField.Choices getChoices() {
        // This local shadows the field and holds the helper's ordered rows, so trimming below
        // never alters the stored rowChoices.
        List<String> rowChoices = getMixerHelper().getStrings();
        int optionSize = rowChoices.size();
        if (optionSize == 0) {
            Logger2.log("normalize ranking question: " + getId() + ", optionSize: 0");
            // Without rows, no rank labels are returned and the N/A index is null, even when hasNa
            // is true.
            return new Choices(rowChoices, new ArrayList<String>(), null);
        }

        // Piping values are applied on every call, so the stored colChoices keep their raw text.
        List<String> numberedRankChoices = applyPipingValues(this.colChoices, columnIndexIdBiMap);
        int numberedRankSize = numberedRankChoices.size();

        // This workaround is only used when ranking has N/A
        Integer naIndex = null;
        String na = null;
        if (hasNa) {
            // init places N/A last, so removing it from the count leaves only real rank labels.
            // Its data index equals that count.
            numberedRankSize--;
            naIndex = numberedRankSize;
            na = numberedRankChoices.get(naIndex);
        }

        // Rows and rank positions should match one to one; otherwise both lists are cut to the
        // shorter length and N/A is re-added at the end. Example: 3 rows and labels [1,2,3,4,N/A]
        // give numberedRankSize 4, commonSize 3, forRank [1,2,3,N/A] and naIndex 4.
        if (optionSize != numberedRankSize) {
            int commonSize = Math.min(optionSize, numberedRankSize);
            Logger2.log("normalize ranking question: " + getId() + ", optionSize: " + optionSize + ", numberedRankSize: " + numberedRankSize
                    + ", commonSize: " + commonSize);
            // commonSize is 0 only when there are no non-N/A labels. In that case both lists pass
            // through untrimmed.
            if (commonSize > 0) {
                List<String> newRowChoices = new ArrayList<>();
                List<String> newNumberedRankChoices = new ArrayList<>();
                for (int i = 0; i < commonSize; i++) {
                    newRowChoices.add(rowChoices.get(i));
                    newNumberedRankChoices.add(numberedRankChoices.get(i));
                }
                if (hasNa) { // This workaround only is used when ranking has N/A
                    newNumberedRankChoices.add(na);
                }

                rowChoices = newRowChoices;
                numberedRankChoices = newNumberedRankChoices;
            }
        }

        return new Choices(rowChoices, numberedRankChoices, naIndex);
    }

    @Override
    public Integer getMixedIndex(long rowId, int dataIndex) {
        return getMixerHelper().getMixedIndex(rowId, dataIndex);
    }

    /**
     * Lazily creates the helper from the current rows, row map and sorting options, so it must be
     * first called after init. Later calls reuse the same instance.
     */
    ListMixerHelper getMixerHelper() {
        if (mixerHelper == null) {
            mixerHelper = new ListMixerHelper(this, rowChoices, rowIndexIdBiMap, sortingOptions);
        }
        return mixerHelper;
    }

    @Override
    public IndexIdBiMap getRowIndexIdBiMap() {
        return rowIndexIdBiMap;
    }

    @Override
    public boolean hasNa() {
        return hasNa;
    }

    @Override
    public Question init(SmQuestion question) {
        super.init(question);

        rowIndexIdBiMap = new IndexIdBiMap();
        rowChoices = new ArrayList<>();
        // Hidden rows are skipped, and visible rows get consecutive indexes from 0. The bi-map
        // therefore links the position in rowChoices to the row's option id.
        if (question.answerRows != null && !CollectionUtils.isEmptyCollection(question.answerRows.items)) {
            List<SmAnswer> rows = question.answerRows.items;
            int visibleRowsIndex = 0;
            for (SmAnswer row : rows) {
                if (BooleanUtils.evaluate(row.visible)) {
                    rowChoices.add(row.text);
                    extractPipingVariables(row.optionId, row.text);

                    rowIndexIdBiMap.put(visibleRowsIndex, row.optionId);
                    visibleRowsIndex++;
                }
            }
        }

        columnIndexIdBiMap = new IndexIdBiMap();
        colChoices = new ArrayList<>();
        if (question.answerCols != null && !CollectionUtils.isEmptyCollection(question.answerCols.items)) {
            List<SmAnswer> columns = question.answerCols.items;
            List<SmAnswer> nas = new ArrayList<>();
            int visibleColumnIndex = 0;

            // Piping variables are gathered for every visible column, N/A ones included, even
            // though N/A columns are placed in the list later.
            for (SmAnswer column : columns) {
                if (BooleanUtils.evaluate(column.visible)) {
                    if (column.options.isNa != null && column.options.isNa) {
                        // Skipping na for now. They need to be added to the end of our list of text answers.
                        nas.add(column);
                    } else {
                        colChoices.add(column.text);

                        columnIndexIdBiMap.put(visibleColumnIndex, column.optionId);
                        visibleColumnIndex++;
                    }

                    extractPipingVariables(column.optionId, column.text);
                }
            }

            // Add N/A to end of visibleColumns
            for (int i = 0; i < nas.size(); i++) {
                SmAnswer na = nas.get(i);
                colChoices.add(na.text);
                columnIndexIdBiMap.put(visibleColumnIndex + i, na.optionId);
                hasNa = true;
            }
        }
        // This is read once, when getMixerHelper first builds the helper.
        sortingOptions = SortingOptions.get(question.sorting);
        return this;
    }

    @Override
    public boolean isOptionVisible(long rowId, String value) {
        return getMixerHelper().isOptionVisible(rowId, value);
    }

    /**
     * Holds a row list and a rank list, and maps rank indexes between data order and display
     * order. Regular ranks keep their index. The N/A rank has data index naDataIndex but always
     * shows in the last slot of forRank.
     */
    public static class Choices implements RankingField.Choices {
        private final Integer naDataIndex;
        public final List<String> forRow;
        public final List<String> forRank;

        Choices(List<String> forRow, List<String> forRank, Integer naDataIndex) {
            this.forRow = forRow;
            this.forRank = forRank;
            this.naDataIndex = naDataIndex;
        }

        @Override
        public List<String> forRank() {
            return forRank;
        }

        @Override
        public List<String> forRow() {
            return forRow;
        }

        /**
         * Example: with forRank [1,2,3,N/A] and naDataIndex 4, dataIndex 4 gives 3, dataIndex 2
         * gives 2, and dataIndex 3 gives null.
         */
        public Integer getMixedRankIndex(int dataIndex) {
            if (naDataIndex != null && dataIndex == naDataIndex) {
                return forRank.size() - 1;
            }
            int count = forRank.size() - (naDataIndex == null ? 0 : 1);
            if (dataIndex >= 0 && dataIndex < count) {
                return dataIndex;
            }
            return null;
        }

        /**
         * This is the inverse of getMixedRankIndex. With the same lists, mixedIndex 3 gives 4, and
         * any index outside 0 to 2 that is not the last slot gives null.
         */
        public Integer getRankDataIndex(int mixedIndex) {
            if (naDataIndex != null && mixedIndex == forRank.size() - 1) {
                return naDataIndex;
            }
            int count = forRank.size() - (naDataIndex == null ? 0 : 1);
            if (mixedIndex >= 0 && mixedIndex < count) {
                return mixedIndex;
            }
            return null;
        }
    }

    class ColumnChoiceHtmlFormattable implements HtmlFormattable {
        /**
         * The index is fixed at creation, so it stays valid only while colChoices keeps its size.
         */
        final int choiceIndex;

        ColumnChoiceHtmlFormattable(int choiceIndex) {
            this.choiceIndex = choiceIndex;
        }

        @Override
        public String getString() {
            return colChoices.get(choiceIndex);
        }

        @Override
        public void setString(String html) {
            // addImageTag receives the new HTML and the text it replaces, and is called before the
            // list entry is overwritten.
            RankingQuestion.this.addImageTag(html, getString());
            colChoices.set(choiceIndex, html);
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
        public void setString(String html) {
            // The old row text is passed along with the new HTML before the entry in rowChoices is
            // replaced.
            RankingQuestion.this.addImageTag(html, getString());
            rowChoices.set(choiceIndex, html);
        }
    }
}
