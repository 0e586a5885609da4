/*
 * Builds an NPS field from an SmQuestion. The row and column index-to-id maps come from the answer
 * rows and columns, and the left and right headers are taken from the option descriptions of
 * visible columns at particular positions.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.model.SmAnswer;
import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.field.NPSField;

import app.render.BooleanUtils;

public class NPSQuestion extends InputQuestion implements NPSField, IndexIdBiMap.MatrixGetter {

    /**
     * Both headers stay null when no visible column at the matching position has options.
     */
    private String leftHeader;
    private String rightHeader;

    private IndexIdBiMap columnIndexIdBiMap;
    private IndexIdBiMap rowIndexIdBiMap;


    public NPSQuestion(String id) {
        super(id);
    }

    @Override
    public IndexIdBiMap getColumnIndexIdBiMap() {
        return columnIndexIdBiMap;
    }

    @Override
    public String getLeftHeader() {
        return leftHeader;
    }

    @Override
    public String getRightHeader() {
        return rightHeader;
    }

    @Override
    public IndexIdBiMap getRowIndexIdBiMap() {
        return rowIndexIdBiMap;
    }

    @Override
    public Question init(SmQuestion smQuestion) {
        super.init(smQuestion);

        rowIndexIdBiMap = new IndexIdBiMap();
        rowIndexIdBiMap.fromAnswers(smQuestion.answerRows);

        columnIndexIdBiMap = new IndexIdBiMap();
        columnIndexIdBiMap.fromAnswers(smQuestion.answerCols);

        // Scans every column, and the check below skips hidden columns and those without a
        // position or options. A column at position 1 sets the left header and one at position 11
        // sets the right; other positions are ignored, and a later match overwrites an earlier
        // one.
        if (smQuestion.answerCols != null && smQuestion.answerCols.items != null) {
            for (int i = 0; i < smQuestion.answerCols.items.size(); i++) {
                SmAnswer answerCol = smQuestion.answerCols.items.get(i);
                if (answerCol.position != null && answerCol.options != null && BooleanUtils.evaluate(answerCol.visible)) {
                    if (answerCol.position == 1) {
                        leftHeader = answerCol.options.description;
                    } else if (answerCol.position == 11) {
                        rightHeader = answerCol.options.description;
                    }
                }
            }
        }

        return this;
    }
}
