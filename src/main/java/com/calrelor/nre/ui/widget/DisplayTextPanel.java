/*
 * Renders a display-text field's title with the font style in one of three ways. Inside a table
 * title context it is wrapped and loaded into a WebView. Otherwise it becomes a text view when the
 * media matcher finds nothing, or a video container fed with the found media items.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.field.TableAware;
import com.calrelor.nre.ui.view.VideoWebView;

import java.util.List;

import app.survey.ThemeProvider;

import app.nre.injection.NreComponentHolder;

import app.richtext.HtmlTextFormatter;

import app.render.CollectionUtils;
import app.render.MediaTagMatcher;
import app.render.TextStyler;

import javax.inject.Provider;

import com.calrelor.rewards.R;

public class DisplayTextPanel extends LinearLayout implements FieldAttachable {

    ThemeProvider resources;
    HtmlTextFormatter textFormatter;
    TextStyler dropdownHelper;
    MediaTagMatcher imageHelper;
    Provider activity;

    public DisplayTextPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }

    @Override
    public void attach(FieldAttachHost host, Field field) {
        // Clearing first keeps a single title view per attach.
        this.removeAllViews();

        String html = field.getTitle();

        if (TableAware.inProperty(field, TableAware.Property.Title)) {
            // Inflating without attaching returns the WebView itself so it can be cast and added
            // explicitly.
            WebView webView = (WebView) host.getInflater().inflate(R.layout.title_web_view, this, false);
            this.addView(webView);
            String titleHtml = textFormatter.wrapHtml(html, resources.getFontStyle());
            webView.loadDataWithBaseURL(null, titleHtml, "text/html", "utf-8", null);
        } else {
            List items = imageHelper.findMedia(html);

            if (CollectionUtils.isEmptyCollection(items)) {
                host.getInflater().inflate(R.layout.field_text_view, this, true);
                FieldTextView textView = (FieldTextView) getChildAt(getChildCount() - 1);
                textFormatter.setFieldHtml(textView, html, resources.getFontStyle());
            } else {
                host.getInflater().inflate(R.layout.video_container, this, true);
                // Searching the whole panel finds the right view, because after removeAllViews
                // this container is the only child.
                VideoWebView videoWebView = (VideoWebView) findViewById(R.id.video_web_view);
                videoWebView.loadVideo(html, items, host.getFieldContext(), resources.getFontStyle());
            }
        }
    }

    protected void inject() {
        NreComponentHolder.Instance.getVisitor(getContext()).visitDisplayTextPanel(this);
    }

}
