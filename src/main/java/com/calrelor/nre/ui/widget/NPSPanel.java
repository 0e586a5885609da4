/*
 * Shows a 0 to 10 score scale with a header at each end and keeps the chosen score, or -1 for
 * none, in the input. bindField fills the headers and option row already present in the layout and
 * builds eleven buttons whose clicks go to selectOption, which selects the clicked score, or
 * clears it when it was already chosen, and reports the change. showConstraintError does nothing.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.nre.injection.NreComponentHolder;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;
import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.field.NPSField;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.input.NPSFieldInput;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import javax.inject.Provider;
import com.calrelor.rewards.R;

public class NPSPanel extends LinearLayoutCompat implements FieldPanel {

    @Inject Provider observer;
    @Inject ThemeProvider styleProvider;
    @Inject HtmlTextFormatter textRenderer;


    private NPSField npsField;
    private NPSFieldInput npsInput;

    public NPSPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInjection();
    }

    private void onOptionClick(FieldPanel.PanelCallback panelCallback, List<NPSOption> options, View clickedView) {
        selectOption(clickedView, panelCallback, options);
    }

    /**
     * Toggles: the input is first reset to -1 and set again only for the clicked option when it
     * differs from the stored score. E.g. with 7 stored, clicking 7 deselects every button and
     * leaves -1, while clicking 3 selects only 3 and stores 3.
     */
    private void selectOption(View clickedOptionView, FieldPanel.PanelCallback panelCallback, List<NPSOption> options) {
        NPSOption clickedOption = (NPSOption) clickedOptionView;
        int optionIndex = 0;
        int npsValue = npsInput.getInput();
        npsInput.setInput(-1);
        // optionIndex counts in step with the list, so a button's list position is its score.
        for (Iterator iterator = options.iterator(); iterator.hasNext(); optionIndex++) {
            NPSOption optionView = (NPSOption) iterator.next();
            if (optionView == clickedOption && npsValue != optionIndex) {
                optionView.setSelected(true);
                npsInput.setInput(optionIndex);
            } else {
                optionView.setSelected(false);
            }
        }

        panelCallback.onFieldChanged(npsField, npsInput);
    }

    protected void initInjection() {
        NreComponentHolder.Instance.getVisitor(getContext())
                .visitNPSPanel(this);
    }

    @Override
    public void showConstraintError(ConstraintError error) {
        // no validations
    }

    @Override
    public void bindField(FieldPanel.PanelCallback panelCallback, Field field, FieldInput fieldInput) {
        npsField = (NPSField) field;
        npsInput = (NPSFieldInput) fieldInput;

        TextView leftHeader = (TextView) findViewById(R.id.left_header);
        // A missing header is shown as empty text.
        textRenderer.setHtml(leftHeader,
                npsField.getLeftHeader() == null ? "" : npsField.getLeftHeader(),
                styleProvider.getFontStyle());

        TextView rightHeader = (TextView) findViewById(R.id.right_header);
        textRenderer.setHtml(rightHeader,
                npsField.getRightHeader() == null ? "" : npsField.getRightHeader(),
                styleProvider.getFontStyle());

        LinearLayoutCompat optionRow = (LinearLayoutCompat) findViewById(R.id.option_row);
        // Only the option row is cleared on rebind; the headers are reused.
        optionRow.removeAllViews();
        List<NPSOption> options = new ArrayList();
        int selectedValue = npsInput.getInput();
        int index = 0;

        // Eleven scores; the first and last use end layouts and end backgrounds, the rest keep the
        // centre type.
        for (int optionIndex = 0; optionIndex < 11; optionIndex++ ) {
            NPSOption option = null;
            if(optionIndex == 0) {
                option = (NPSOption)panelCallback.getInflater().inflate(R.layout.nps_option_left, this, false);
                option.setType(NPSOption.ButtonType.LEFT);
            } else if(optionIndex == 10) {
                option = (NPSOption)panelCallback.getInflater().inflate(R.layout.nps_option_right, this, false);
                option.setType(NPSOption.ButtonType.RIGHT);
            } else {
                option = (NPSOption)panelCallback.getInflater().inflate(R.layout.nps_option, this, false);
            }
            textRenderer.setHtml(option, String.valueOf(optionIndex), null);
            options.add(option);

            // The lambda captures the list being filled; all eleven buttons are in it before any
            // click can reach it.
            option.setOnClickListener(view -> onOptionClick(panelCallback, options, view));
            optionRow.addView(option);
            // index runs with optionIndex, so the stored score selects its button and -1 matches
            // none.
            if (index == selectedValue) {
                option.setSelected(true);
            }
            index++;
        }
    }

    /**
     * The scale has no text entry to focus.
     */
    public View getKeyboardFocusView() {
        return null;
    }
}
