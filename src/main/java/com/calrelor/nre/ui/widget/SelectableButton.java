/*
 * An image button that keeps its own selected state and shows it by switching between a selected
 * and an unselected drawable supplied by subclasses. A click toggles the state and then reports
 * the new value to an OnSelectedListener.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public abstract class SelectableButton extends AppCompatImageView {

    /**
     * Backs isSelected and setSelected; setSelected does not call super, so View's own selected
     * state is not changed.
     */
    private boolean selected;

    protected abstract void initialize();
    protected abstract Drawable getSelectedDrawable();
    protected abstract Drawable getUnSelectedDrawable();

    public interface OnSelectedListener {
        void onSelectionChanged(View v, boolean selected);
    }

    public SelectableButton(Context context) {
        super(context);
        // initialize runs during the superclass constructor chain, before subclass field
        // initializers, so it must not depend on them. It comes before applyBackground so the
        // drawables can be ready.
        initialize();
        applyBackground();
    }

    public SelectableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
        applyBackground();
    }

    protected void applyBackground() {
        setBackground(getUnSelectedDrawable());
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setOnSelectedListener(final OnSelectedListener listener) {
        if (listener == null) {
            setOnClickListener(null);
        }
        else {
            // The state is toggled first, so the listener receives the new value.
            setOnClickListener(v -> {
                toggle();
                listener.onSelectionChanged(v, isSelected());
            });
        }
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        setBackground(selected ? getSelectedDrawable() : getUnSelectedDrawable());
    }

    public void toggle() {
        setSelected(!selected);
    }

}
