/*
 * Gives single-choice options their look: a themed background, HTML choice text and a right-hand
 * marker shown when selected. The constructor runs injection first because applyBackground reads
 * the injected theme. setSelected swaps the right compound drawable before updating the base
 * state: the cached theme drawable when selected and none when not. setChoice renders HTML that is
 * not clickable, with spacing taken from the cached embedded-image padding.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.nre.injection.NreComponentHolder;
import com.calrelor.rewards.R;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

/**
 * This class provide only look and feel for single choice related options
 */
public class SingleChoiceButton extends AppCompatButton {

    private Drawable selectedDrawable;
    /**
     * A negative value means the padding has not been computed yet.
     */
    private float embeddedPadding = -1;

    ThemeProvider theme;
    HtmlTextFormatter textRenderer;

    public SingleChoiceButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        injectComponent();
        applyBackground();
    }

    protected void injectComponent() {
        NreComponentHolder.Instance
                .getVisitor(getContext())
                .visitSingleChoiceButton(this);
    }

    protected void updateDrawables(final boolean isSelected) {
        if (isSelected) {
            // Intrinsic bounds size the drawable from its own dimensions; only the right slot is
            // used.
            setCompoundDrawablesWithIntrinsicBounds(null, null, getSelectedDrawable(), null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, getUnselectedDrawable(), null);
        }
    }

    protected void applyBackground() {
        setBackground(theme.getCheckDrawable());
    }

    protected ThemeProvider.FontStyle getChoiceTextStyle() {
        // The theme's disabled style is used as the choice text style as it stands.
        return theme.getDisabledStyle();
    }

    protected int getEmbeddedImagePadding() {
        if (embeddedPadding < 0) {
            Resources r = getContext().getResources();
            final float inset = r.getDimension(R.dimen.smInlineImageSize);
            final float inline_spacing = r.getDimension(R.dimen.inlineImageLabelSpacing);
            // Example: inset 24 px and spacing 8 px give 2*24+8 = 56. The float is cached and cut
            // to an int on each return.
            embeddedPadding = 2 * inset + inline_spacing;
        }
        return (int) embeddedPadding;
    }

    protected Drawable getSelectedDrawable() {
        if (selectedDrawable == null) {
            selectedDrawable = theme.getUncheckDrawable();
        }
        return selectedDrawable;
    }

    protected Drawable getUnselectedDrawable() {
        // Returning null leaves no marker on unselected options; subclasses can override it to
        // draw one.
        return null;
    }

    public void setChoice(String html) {
        HtmlTextFormatter.HtmlOptions options = (new HtmlTextFormatter.HtmlOptions())
                .setClickable(false)
                .setSpacing(getEmbeddedImagePadding());

        textRenderer.setHtmlWithOptions(this, html, getChoiceTextStyle(), options);
    }

    @Override
    public void setSelected(final boolean selected) {
        // The drawable is changed before the base View records the new state.
        updateDrawables(selected);
        super.setSelected(selected);
    }
}
