/*
 * Multi-select variant of the single-choice button whose selected drawable is the theme's close
 * drawable, fetched once and cached; injection goes through the component visitor in
 * injectComponent.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import javax.inject.Inject;

import app.nre.injection.NreComponentHolder;
import app.survey.ThemeProvider;

public class MultipleChoiceButton extends SingleChoiceButton {

    @Inject ThemeProvider styleProvider;
    /**
     * Null until the first getSelectedDrawable call, then reused for every later one.
     */
    Drawable selectedDrawableCache;

    public MultipleChoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void injectComponent() {
        NreComponentHolder.Instance.getVisitor(getContext())
                .visitMultipleChoiceButton(this);
    }


    @Override
    protected Drawable getSelectedDrawable() {
        if (selectedDrawableCache == null) {
            selectedDrawableCache = styleProvider.getCloseDrawable();
        }
        return selectedDrawableCache;
    }
}
