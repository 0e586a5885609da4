/*
 * Image counterpart of MultipleChoiceButton: it uses the theme's close drawable, fetched once and
 * cached, as its selected drawable.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import javax.inject.Inject;

import app.nre.injection.NreComponentHolder;
import app.survey.ThemeProvider;

public class MultipleChoiceImageButton extends SingleChoiceImageButton {

    @Inject ThemeProvider styleProvider;
    Drawable selectedDrawableCache;

    public MultipleChoiceImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs here, after the superclass constructor has returned, so styleProvider is
        // set only from this point on.
        injectComponent();
    }

    @Override
    protected void injectComponent() {
        NreComponentHolder.Instance.getVisitor(getContext())
                .visitMultipleChoiceImageButton(this);
    }

    @Override
    protected Drawable getSelectedDrawable() {
        if (selectedDrawableCache == null) {
            // Fetched on first use and kept for the life of the button.
            selectedDrawableCache = styleProvider.getCloseDrawable();
        }
        return selectedDrawableCache;
    }

}
