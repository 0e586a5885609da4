package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

import app.nre.injection.NreComponentHolder;
import app.survey.ThemeProvider;

/**
 * Spinner for one matrix cell that keeps its row and column, so its selection listener can find
 * which answer entry to change. Both indices are plain storage set by the owning panel and read 0
 * until set.
 */
public class MatrixDropdown extends AppCompatSpinner {

    ThemeProvider theme;

    private int rowIndex;
    private int colIndex;

    public MatrixDropdown(Context context, AttributeSet attrs) {
        super(context, attrs);

        injectDependencies();
    }

    private void injectDependencies() {
        NreComponentHolder.Instance.getVisitor(getContext()).visitMatrixDropdown(this);
    }

    public int getRowIndex() { return rowIndex; }

    public int getColIndex() { return colIndex; }

    public void setRowIndex(int rowIndex) { this.rowIndex = rowIndex; }

    public void setColIndex(int colIndex) { this.colIndex = colIndex; }
}
