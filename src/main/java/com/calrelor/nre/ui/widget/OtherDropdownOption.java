/*
 * Hides the "other" title and text when the panel acts as a dropdown choice, and shows the text
 * field only while "other" is selected; refocusOtherText runs before it is hidden.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class OtherDropdownOption extends OtherChoicePanel {

    public OtherDropdownOption(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(OtherChoicePanel.Builder builder) {
        super.bind(builder);
        if (asChoice) {
            titleView.setVisibility(View.GONE);
            otherText.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless asChoice; the stored selection is left unchanged in that case.
     */
    public void setOtherSelected(boolean isSelected) {
        if (asChoice) {
            otherInput.setOtherSelected(isSelected);

            if (isSelected) {
                otherText.setVisibility(View.VISIBLE);
            } else {
                refocusOtherText();
                otherText.setVisibility(View.GONE);
            }
        }
    }
}
