/*
 * Button for one score on a net promoter scale whose background depends on its position in the row
 * and whose text color follows its selection; the theme is reached through a Lazy on each use.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import javax.inject.Inject;

import dagger.Lazy;
import app.nre.injection.NreComponentHolder;
import app.survey.ThemeProvider;

public class NPSOption extends AppCompatButton {

    /**
     * dagger.Lazy returns the same instance on every get, so the repeated casts all reach one
     * theme provider.
     */
    @Inject Lazy themeProvider;

    public NPSOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInjection();
    }

    protected void initInjection() {
        NreComponentHolder.Instance.getVisitor(getContext())
                .visitNPSOption(this);

        // Starts as a middle button; NPSPanel sets LEFT or RIGHT for the two ends.
        setType(ButtonType.CENTER);
        setTextColor(((ThemeProvider)themeProvider.get()).getTextSizeValue());
    }

    @Override
    public void setSelected(boolean selected) {
        // The color is switched before the superclass updates the selected state.
        if(selected) {
            setTextColor(((ThemeProvider)themeProvider.get()).getCheckColor());
        } else {
            setTextColor(((ThemeProvider)themeProvider.get()).getTextSizeValue());
        }
        super.setSelected(selected);
    }

    public void setType(ButtonType buttonType) {
        Drawable background;
        // LEFT and RIGHT get their own drawables; CENTER takes the default branch.
        switch (buttonType) {
            case LEFT:
                background = ((ThemeProvider)themeProvider.get()).getHeaderDrawable();
                break;
            case RIGHT:
                background = ((ThemeProvider)themeProvider.get()).getActiveIconDrawable();
                break;
            default:
                background = ((ThemeProvider)themeProvider.get()).getEditDrawable();
                break;
        }
        setBackground(background);
    }

    public static enum ButtonType {
        LEFT,
        RIGHT,
        CENTER
    }
}
