/*
 * Warning view that shows a constraint error's message as HTML, or hides itself when there is no
 * error.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import javax.inject.Inject;

import com.calrelor.nre.data.constraint.ConstraintError;

import com.calrelor.rewards.R;

import app.nre.injection.NreComponentHolder;

import app.survey.ThemeProvider;

import app.richtext.HtmlTextFormatter;

public class ValidationWarning extends LinearLayoutCompat {

    @Inject ThemeProvider theme;

    @Inject HtmlTextFormatter textRenderer;

    public ValidationWarning(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    private void injectDependencies() {
        NreComponentHolder.Instance.getVisitor(getContext()).visitValidationWarning(this);
    }

    public void showError(ConstraintError err) {
        // A null error only hides the view and leaves the old text in place; a non-null one sets
        // the message and passes null as the detail text.
        if (err != null) {
            TextView textView = (TextView) findViewById(R.id.validation_warning_message);
            textRenderer.setHtml(textView, err.getMessage(), theme.getDefaultStyle());
            textView = (TextView) (findViewById(R.id.validation_warning_detail));
            textRenderer.setHtml(textView, null, theme.getDefaultStyle());
        }
        // VISIBLE for an error and GONE otherwise, so a hidden warning takes no layout space.
        setVisibility(err != null ? VISIBLE : GONE);
    }
}
