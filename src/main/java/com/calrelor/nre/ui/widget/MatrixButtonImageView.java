/*
 * Selectable button for one matrix cell that stores its row, its column and a previous-selected
 * flag for its owner to read. It supplies theme drawables for the selected and unselected states.
 * Each drawable is fetched on first request and cached, so theme must be set by the injection call
 * in initialize before either getter runs.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.nre.injection.NreComponentHolder;
import app.survey.ThemeProvider;

public class MatrixButtonImageView extends SelectableButton {
    ThemeProvider theme;
    private int rowIndex;
    private boolean previousSelectedState = false;
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    private int colIndex;

    public MatrixButtonImageView(Context context) {
        super(context);
    }

    public MatrixButtonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void initialize() {
        NreComponentHolder.Instance.getVisitor(getContext()).visitMatrixButtonImageView(this);
    }


    /**
     * Cached after the first call, so later theme changes do not reach this button.
     */
    @Override protected Drawable getUnSelectedDrawable() {
        if (unselectedDrawable == null) unselectedDrawable = theme.getDisabledDrawable();
        return unselectedDrawable;
    }

    @Override protected Drawable getSelectedDrawable() {
        if (selectedDrawable == null) selectedDrawable = theme.getBackIconDrawable();
        return selectedDrawable;
    }

    public int getRowIndex() { return rowIndex; }

    public void setRowIndex(int rowIndex) { this.rowIndex = rowIndex; }

    public boolean getPreviousSelectedState() { return previousSelectedState; }

    public void setPreviousSelectedState(boolean selectedState) { this.previousSelectedState = selectedState; }

    public int getColIndex() { return colIndex; }

    public void setColIndex(int setColIndex) { this.colIndex = setColIndex; }
}
