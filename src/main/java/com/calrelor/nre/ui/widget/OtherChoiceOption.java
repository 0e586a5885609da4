package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import javax.inject.Provider;
import app.nre.injection.NreComponentHolder;
import com.calrelor.nre.data.field.MultiChoicesField;
import com.calrelor.nre.data.field.SingleChoiceField;
import com.calrelor.rewards.R;
import app.survey.ThemeProvider;

/**
 * This View handles the user interaction with the "other" selection of a choice list. It shows a
 * selection indicator and a text field for the other input.
 */
public class OtherChoiceOption extends OtherChoicePanel {

    ThemeProvider theme;
    Provider provider;

    private ImageView indicator;
    private Drawable unselectedBackground;
    private Drawable selectedBackground;
    private boolean selectedState;

    public OtherChoiceOption(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    private static void invokeClick(View.OnClickListener l, View v) {
        l.onClick(v);
    }

    private static void invokeClickIf(View.OnClickListener l, View v, boolean theIf) {
        if (theIf) {
            l.onClick(v);
        }
    }

    @Override
    protected void registerForInjection() {
        NreComponentHolder.Instance
                .getVisitor(getContext())
                .visitOtherChoiceOption(this);
    }

    /**
     * Handle "other" related click.
     *
     * @return true if this click result in the selection change; False if otherwise.
     */
    public boolean onOtherClicked(final View view) {
        // Captured before any change so the result reports whether this call flipped the stored
        // selection.
        boolean hasSelectionChanged = false;
        boolean wasOtherSelected = otherInput.isOtherSelected();
        if (view == null) {
            // With no target view, a selection is cleared only when this panel acts as a choice
            // and both the bound state and the stored input say it is selected. The text is
            // refocused in every case.
            if (asChoice && selectedState && otherInput.isOtherSelected()) {
                //if choice is selected, and on click is not supplied, unselect other
                setOtherSelected(false);
            }
            refocusOtherText();

        } else {
            //target action provided
            if (!asChoice) {
                //this other text is the input only, not a choice.
                hasSelectionChanged = wasOtherSelected != otherInput.isOtherSelected();
                return hasSelectionChanged;
            }

            //action provided
            if (view == otherText) {
                //the other input is selected
                if (!otherInput.isOtherSelected()) {
                    setOtherSelected(true);
                }
            } else {
                // Any other target view toggles the selection.
                setOtherSelected(!wasOtherSelected);
            }
        }

        hasSelectionChanged = wasOtherSelected != otherInput.isOtherSelected();
        return hasSelectionChanged;
    }

    public void bindOption(final OtherChoicePanel.Builder builder, final View.OnClickListener onClick, final boolean isSelected) {
        super.bind(builder);
        // The theme is injected here, so this must run before the theme lookups below.
        registerForInjection();
        selectedState = isSelected;

        indicator = (ImageView) findViewById(R.id.scanPairSelected);
        unselectedBackground = theme.getCheckDrawable();
        selectedBackground = theme.getBorderDrawable();
        if (asChoice) {
            // The indicator drawable follows the selection state passed to bindOption, not the
            // stored input.
            indicator.setBackgroundDrawable(selectedState ? theme.getUncheckDrawable() : theme.getCloseDrawable());
            updateAppearance();
        }
        // Row clicks and the text field gaining focus both go to the same listener; losing focus
        // never calls it.
        setOnClickListener(v -> invokeClick(onClick, v));

        otherText.setOnFocusChangeListener((v, hasFocus) -> invokeClickIf(onClick, v, hasFocus));
    }

    public boolean isOtherSelected() {
        return otherInput.isOtherSelected();
    }

    /** A single-choice list (radio), as opposed to a multi-choice list (checkboxes). */
    protected boolean isSingleChoice() {
        return field instanceof SingleChoiceField && !(field instanceof MultiChoicesField);
    }

    protected boolean getSelectedState() {
        return selectedState;
    }

    /**
     * Keeps the background and the indicator in step with the stored input. INVISIBLE keeps the
     * indicator's space so the row does not shift.
     */
    protected void updateAppearance() {
        boolean isOtherSelected = isOtherSelected();
        setBackground(isOtherSelected ? selectedBackground : unselectedBackground);

        if (!isOtherSelected) {
            refocusOtherText();
        }

        indicator.setVisibility(isOtherSelected ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOtherSelected(boolean isSelected) {
        // The input is written first so updateAppearance reads the new value.
        otherInput.setOtherSelected(isSelected);
        updateAppearance();
    }

}
