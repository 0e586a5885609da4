/*
 * Provides the checked and unchecked drawables for a SelectableButton, each fetched from the theme
 * provider on first request and then cached. initialize hands the view to the component visitor
 * for its context.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.survey.ThemeProvider;

import app.nre.injection.NreComponentHolder;

public class CheckboxImageView extends SelectableButton {

    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    ThemeProvider resources;

    public CheckboxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initialize() {
        NreComponentHolder.Instance.getVisitor(getContext()).visitCheckboxImageView(this);
    }

    @Override
    protected Drawable getSelectedDrawable() {
        // resources is dereferenced without a null check, so it must be set before the first state
        // drawable is requested; later calls return the cached drawable.
        if (selectedDrawable == null) {
            selectedDrawable = resources.getErrorDrawable();
        }
        return selectedDrawable;
    }

    @Override
    protected Drawable getUnSelectedDrawable() {
        if (unselectedDrawable == null) {
            unselectedDrawable = resources.getRippleDrawable();
        }
        return unselectedDrawable;
    }

}
