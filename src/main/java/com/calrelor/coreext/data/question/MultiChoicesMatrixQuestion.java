/*
 * Models a matrix question whose rows and columns come from the visible answer rows and columns of
 * an SmQuestion. init fills the raw row and column text lists and their index-to-optionId maps,
 * and may set up an other choice and sorting options; the other accessors assume init has run. Row
 * text, counts, index mixing and option visibility all pass through one lazily built
 * ListMixerHelper, while column text is piped directly through the column map. Inner adapters
 * expose each raw row and column string so it can be rewritten as HTML in place.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.model.SmAnswer;
import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.field.ChoiceCounter;
import com.calrelor.nre.data.field.HtmlFormattable;
import com.calrelor.nre.data.field.MultiChoicesMatrixField;
import com.calrelor.nre.data.field.OtherChoice;

import java.util.ArrayList;
import java.util.List;

import app.render.BooleanUtils;
import app.render.CollectionUtils;

public class MultiChoicesMatrixQuestion extends InputQuestion implements MultiChoicesMatrixField, OtherChoice.Capable, ChoiceCounter,
    IndexIdBiMap.MatrixGetter, IndexMixer, FunnelChoicesCounter {

    /**
     * Raw column texts in visible order; getColChoices returns a piped view of them, and
     * ColumnChoiceHtmlFormattable writes back into this list.
     */
    List<String> colChoices;
    List<String> rowChoices;

    IndexIdBiMap rowIndexIdBiMap;
    IndexIdBiMap columnIndexIdBiMap;
    QuestionOtherChoice otherChoice;
    SortingOptions sortingOptions;

    /**
     * Built on first use from the row fields, so it must not be requested before init; being
     * transient, it is left out of Java serialization and getMixerHelper rebuilds it when it comes
     * back null.
     */
    transient ListMixerHelper mixerHelper;

    public MultiChoicesMatrixQuestion(String id) {
        super(id);
    }

    @Override
    public List<HtmlFormattable> getAllHtmlFormattable() {
        // Appends one adapter per column and then one per row after the inherited entries; both
        // lists must be non-null, so init must have run first.
        List<HtmlFormattable> htmlFormattables = super.getAllHtmlFormattable();

        for (int i = 0; i < colChoices.size(); i++) {
            htmlFormattables.add(new ColumnChoiceHtmlFormattable(i));
        }

        for (int i = 0; i < rowChoices.size(); i++) {
            htmlFormattables.add(new RowChoiceHtmlFormattable(i));
        }

        return htmlFormattables;
    }

    @Override
    public int getChoiceCount() {
        return getRowChoices().size();
    }

    @Override
    public List<String> getColChoices() {
        return applyPipingValues(colChoices, columnIndexIdBiMap);
    }

    @Override
    public IndexIdBiMap getColumnIndexIdBiMap() {
        return columnIndexIdBiMap;
    }

    @Override
    public Integer getDataIndex(long seed, int mixedIndex) {
        return getMixerHelper().getDataIndex(seed, mixedIndex);
    }

    @Override
    public int getFunnelChoiceCount() {
        return getRowChoices().size();
    }

    @Override
    public Integer getMixedIndex(long seed, int dataIndex) {
        return getMixerHelper().getMixedIndex(seed, dataIndex);
    }

    /**
     * The helper keeps the rowChoices, rowIndexIdBiMap and sortingOptions objects it was given at
     * the first call, so reassigning those fields later does not reach a helper that is already
     * built.
     */
    ListMixerHelper getMixerHelper() {
        if (mixerHelper == null) {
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
        return getMixerHelper().getStrings();
    }

    @Override
    public IndexIdBiMap getRowIndexIdBiMap() {
        return rowIndexIdBiMap;
    }

    @Override
    public Question init(SmQuestion smQuestion) {
        super.init(smQuestion);

        rowIndexIdBiMap = new IndexIdBiMap();
        rowChoices = new ArrayList<>();
        if (smQuestion.answerRows != null && !CollectionUtils.isEmptyCollection(smQuestion.answerRows.items)) {

            // Only visible answers advance i, so indices stay dense. With visibility [true, false,
            // true], the first and third option ids map to indices 0 and 1, matching their
            // positions in rowChoices.
            int i = 0;
            for (SmAnswer smAnswer : smQuestion.answerRows.items) {
                if (BooleanUtils.evaluate(smAnswer.visible)) {
                    rowChoices.add(smAnswer.text);
                    extractPipingVariables(smAnswer.optionId, smAnswer.text);
                    rowIndexIdBiMap.put(i, smAnswer.optionId);
                    i++;
                }
            }
        }

        columnIndexIdBiMap = new IndexIdBiMap();
        colChoices = new ArrayList<>();
        if (smQuestion.answerCols != null && !CollectionUtils.isEmptyCollection(smQuestion.answerCols.items)) {
            int i = 0;
            for (SmAnswer smAnswer : smQuestion.answerCols.items) {
                if (BooleanUtils.evaluate(smAnswer.visible)) {
                    colChoices.add(smAnswer.text);
                    extractPipingVariables(smAnswer.optionId, smAnswer.text);
                    columnIndexIdBiMap.put(i, smAnswer.optionId);
                    i++;
                }
            }
        }

        // The other choice stays null when it is absent or hidden, and getOtherChoice then returns
        // null too.
        if (smQuestion.answerOther != null && BooleanUtils.evaluate(smQuestion.answerOther.visible)) {
            otherChoice = new QuestionOtherChoice();
            otherChoice.init(smQuestion.answerOther, smQuestion.validation, this);
        }

        sortingOptions = SortingOptions.get(smQuestion.sorting);
        return this;
    }

    @Override
    public boolean isOptionVisible(long seed, String optionId) {
        return getMixerHelper().isOptionVisible(seed, optionId);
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

        /**
         * addImageTag receives both the new text and the current text before the raw entry is
         * overwritten. The index is fixed at creation and refers to the unmixed list.
         */
        @Override
        public void setString(String htmlString) {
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
            addImageTag(htmlString, getString());
            rowChoices.set(choiceIndex, htmlString);
        }
    }
}
