/*
 * Text view that renders an HTML title through the formatter, running its injection call inside
 * setTitle, so textFormatter is filled before it is used there.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.nre.injection.NreComponentHolder;
import app.richtext.HtmlTextFormatter;
import text.BaseTextView;

public class FieldTextView extends BaseTextView {

    HtmlTextFormatter textFormatter;

    public FieldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        NreComponentHolder.Instance.getVisitor(getContext()).visitFieldTextView(this);
        final CharSequence text = textFormatter.fromHtml(title);
        setText(text);
    }
}
