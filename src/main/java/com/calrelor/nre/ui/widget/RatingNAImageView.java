/*
 * Supplies ring drawables for the rating "not applicable" button on top of SelectableButton.
 * Colors start at Integer.MIN_VALUE, meaning not set, and the drawable getters return null until
 * setColors has provided the colors they need. Each drawable is built lazily by the injected
 * ShapeDrawableBuilder and cached; setColors clears both caches and then applies the current
 * selected state again.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.contrast.ShapeDrawableBuilder;
import app.nre.injection.NreComponentHolder;

public class RatingNAImageView extends SelectableButton {

    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    /**
     * Integer.MIN_VALUE marks a color as unset in all three fields.
     */
    private int selectedColor = Integer.MIN_VALUE;
    private int unselectedColor = Integer.MIN_VALUE;
    private int selectedBorderColor = Integer.MIN_VALUE;

    ShapeDrawableBuilder drawableFactory;

    public RatingNAImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initialize() {
        NreComponentHolder.Instance
                .getVisitor(getContext())
                .visitRatingNAImageView(this);
    }

    public final void setColors(int theSelectedColor, int theUnselectedColor, int theSelectedBorderColor) {
        selectedColor = theSelectedColor;
        unselectedColor = theUnselectedColor;
        selectedBorderColor = theSelectedBorderColor;
        // Dropping both cached drawables makes the next getter call rebuild them with the new
        // colors.
        selectedDrawable = unselectedDrawable = null;

        setSelected(isSelected());
    }

    public final int getSelectedBorderColor() {
        return selectedBorderColor;
    }

    public final int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected Drawable getSelectedDrawable() {
        // The selected ring needs both a fill and a border color; if either is unset there is no
        // selected drawable.
        if(selectedColor == Integer.MIN_VALUE || selectedBorderColor == Integer.MIN_VALUE) {
            return null;
        }
        if (selectedDrawable == null) {
            selectedDrawable = drawableFactory.createRingDrawable(selectedBorderColor, selectedColor);
        }
        return selectedDrawable;
    }

    @Override
    protected Drawable getUnSelectedDrawable() {
        if (unselectedColor == Integer.MIN_VALUE) {
            return null;
        }
        if (unselectedDrawable == null) {
            unselectedDrawable = drawableFactory.createSingleRingDrawable(unselectedColor);
        }
        return unselectedDrawable;
    }

    public final int getUnselectedColor() {
        return unselectedColor;
    }

}
