/*
 * A WebView that clears its background to transparent when inflated from layout, so whatever sits
 * behind it shows through.
 */
package com.calrelor.nre.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Simply an WebView that initializes transparent
 */
public class TransparentWebView extends WebView {

    public TransparentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
    }
}
