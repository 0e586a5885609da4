/*
 * Builds a rating question from an SmQuestion. It reads the display subtype and color, maps
 * visible rows to their option ids, and keeps one label per visible column, with N/A columns moved
 * to the end. When a visible "other" answer exists, it also builds an other choice. init must run
 * before the getters, because it creates the lists and maps they read.
 */
package com.calrelor.coreext.data.question;

import android.text.TextUtils;

import com.calrelor.coreext.data.model.SmAnswer;
import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.field.HtmlFormattable;
import com.calrelor.nre.data.field.OtherChoice;
import com.calrelor.nre.data.field.RatingField;

import java.util.ArrayList;
import java.util.List;

import app.render.BooleanUtils;
import app.render.CollectionUtils;

public class RatingQuestion extends InputQuestion implements RatingField, OtherChoice.Capable, IndexIdBiMap.MatrixGetter {
    private List<String> labels;
    private IndexIdBiMap columnIndexIdBiMap;
    private IndexIdBiMap rowIndexIdBiMap;
    private String displayType;
    private String color;
    /**
     * True only when at least one visible non-N/A column has non-empty text. Empty labels still
     * take a slot so that indexes stay aligned.
     */
    private boolean hasLabels;
    /**
     * Set in init whenever a visible column is flagged N/A. Those labels follow every regular
     * label.
     */
    private boolean hasNA;
    private QuestionOtherChoice otherChoice;

    public RatingQuestion(String id) {
        super(id);
    }

    @Override
    public List<HtmlFormattable> getAllHtmlFormattable() {
        List<HtmlFormattable> allHtmlFormattable = super.getAllHtmlFormattable();
        for (int i = 0; i < labels.size(); i++) {
            allHtmlFormattable.add(new LabelHtmlFormattable(i));
        }
        return allHtmlFormattable;
    }

    @Override
    public String getColor() {
        return color;
    }

    @Override
    public IndexIdBiMap getColumnIndexIdBiMap() {
        return columnIndexIdBiMap;
    }

    @Override
    public String getDisplayType() {
        return displayType;
    }

    @Override
    public int getIconCount() {
        // The count includes N/A labels and empty labels, because every visible column adds one
        // entry.
        return labels.size();
    }

    @Override
    public List<String> getLabels() {
        // Piping values are applied on every call, and the stored labels keep their raw text.
        return applyPipingValues(labels, columnIndexIdBiMap);
    }

    @Override
    public OtherChoice getOtherChoice() {
        // otherChoice stays null unless init found a visible "other" answer. How null is handled
        // is left to OtherChoiceWrapper.
        return OtherChoiceWrapper.get(otherChoice, this);
    }

    @Override
    public IndexIdBiMap getRowIndexIdBiMap() {
        return rowIndexIdBiMap;
    }

    @Override
    public boolean hasLabels() {
        return hasLabels;
    }

    @Override
    public boolean hasNA() {
        return hasNA;
    }

    @Override
    public Question init(SmQuestion question) {
        super.init(question);

        if (question.displayOptions != null) {
            if (question.displayOptions.customOptions != null) {
                // color remains null when no custom options are present, and displayType remains
                // null without display options.
                color = question.displayOptions.customOptions.color;
            }
            displayType = question.displayOptions.displaySubtype;
        }

        rowIndexIdBiMap = new IndexIdBiMap();

        // Only the id map is kept for rows, with no row text. Hidden rows are skipped, and visible
        // ones are numbered from 0.
        if (question.answerRows != null && !CollectionUtils.isEmptyCollection(question.answerRows.items)) {
            List<SmAnswer> rows = question.answerRows.items;
            int visibleRowsIndex = 0;
            for (SmAnswer row : rows) {
                if (BooleanUtils.evaluate(row.visible)) {
                    rowIndexIdBiMap.put(visibleRowsIndex, row.optionId);

                    visibleRowsIndex++;
                }
            }
        }

        columnIndexIdBiMap = new IndexIdBiMap();
        labels = new ArrayList<>();
        if (question.answerCols != null && !CollectionUtils.isEmptyCollection(question.answerCols.items)) {
            List<SmAnswer> columns = question.answerCols.items;
            List<SmAnswer> nas = new ArrayList<>();
            int visibleColumnIndex = 0;

            for (SmAnswer column : columns) {
                if (BooleanUtils.evaluate(column.visible)) {
                    // A null isNa flag is passed to BooleanUtils.toBoolean instead of being
                    // unboxed directly.
                    if (BooleanUtils.toBoolean(column.options.isNa)) {
                        // Skipping na for now. They need to be added to the end.
                        nas.add(column);
                        hasNA = true;
                    } else {
                        // A label may have no text; it is kept as an empty string
                        if (!TextUtils.isEmpty(column.text)) {
                            labels.add(column.text);
                            hasLabels = true;
                        } else {
                            labels.add("");
                        }

                        columnIndexIdBiMap.put(visibleColumnIndex, column.optionId);

                        visibleColumnIndex++;
                    }

                    // Piping variables are gathered for each visible column, including N/A columns
                    // that are added to the end later.
                    extractPipingVariables(column.optionId, column.text);
                }
            }

            // Add N/A to end of visibleColumns
            for (int i = 0; i < nas.size(); i++) {
                SmAnswer na = nas.get(i);
                labels.add(na.text);

                columnIndexIdBiMap.put(visibleColumnIndex + i, na.optionId);
            }
        }


        // The other choice is built only when the "other" answer is visible, and it is initialized
        // with the question's validation.
        if (question.answerOther != null && BooleanUtils.evaluate(question.answerOther.visible)) {
            otherChoice = new QuestionOtherChoice();
            otherChoice.init(question.answerOther, question.validation, this);
        }

        return this;
    }

    class LabelHtmlFormattable implements HtmlFormattable {
        final int labelIndex;

        LabelHtmlFormattable(int labelIndex) {
            this.labelIndex = labelIndex;
        }

        @Override
        public String getString() {
            return labels.get(labelIndex);
        }

        @Override
        public void setString(String html) {
            // The old label and the new HTML both go to addImageTag before the label at this index
            // is replaced.
            RatingQuestion.this.addImageTag(html, getString());
            labels.set(labelIndex, html);
        }
    }
}
