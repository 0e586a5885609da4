/*
 * Renders a display-image field as two stacked parts: the title, then the image tag's HTML. In a
 * table title context the title is wrapped with the heading style and loaded into a WebView.
 * Otherwise, and for the image tag in every case, the media matcher decides between a plain text
 * view and a video container. The image tag part is passed a null style.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.calrelor.nre.data.field.DisplayImageField;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.field.TableAware;
import com.calrelor.nre.ui.view.VideoWebView;

import java.util.List;

import app.survey.ThemeProvider;

import app.nre.injection.NreComponentHolder;

import app.richtext.HtmlTextFormatter;

import app.render.CollectionUtils;
import app.render.MediaTagMatcher;

import javax.inject.Provider;

import com.calrelor.rewards.R;

public class DisplayImagePanel extends LinearLayout implements FieldAttachable {

    ThemeProvider resources;
    HtmlTextFormatter textFormatter;
    MediaTagMatcher imageHelper;
    Provider activity;

    public DisplayImagePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }

    @Override
    public void attach(FieldAttachHost host, Field field) {
        // Children are cleared first, so repeated attaches do not accumulate views.
        this.removeAllViews();

        String html = field.getTitle();

        if (TableAware.inProperty(field, TableAware.Property.Title)) {
            // Inflating with attach false returns the WebView itself, which is then added by hand.
            WebView webView = (WebView) host.getInflater().inflate(R.layout.title_web_view, this, false);
            this.addView(webView);
            String titleHtml = textFormatter.wrapHtml(html, resources.getHeadingStyle());
            webView.loadDataWithBaseURL(null, titleHtml, "text/html", "utf-8", null);
        } else {
            List items = imageHelper.findMedia(html);

            // No media tags, or a null list, means plain HTML text. Otherwise the whole HTML and
            // the found items go to the video view.
            if (CollectionUtils.isEmptyCollection(items)) {
                host.getInflater().inflate(R.layout.field_text_view, this, true);
                FieldTextView textView = (FieldTextView) getChildAt(getChildCount() - 1);
                textFormatter.setHtml(textView, html, resources.getHeadingStyle());
            } else {
                host.getInflater().inflate(R.layout.video_container, this, true);
                // The new child is searched for the video view, because after the title there may
                // be two video containers and findViewById on the panel could return the first
                // one.
                View view = getChildAt(getChildCount() - 1);
                VideoWebView videoWebView = (VideoWebView) view.findViewById(R.id.video_web_view);
                videoWebView.loadVideo(html, items, host.getFieldContext(), resources.getHeadingStyle());
            }
        }

        // The cast means this panel only accepts DisplayImageField instances.
        html = ((DisplayImageField) field).getImageTag();
        List items = imageHelper.findMedia(html);

        if (CollectionUtils.isEmptyCollection(items)) {
            host.getInflater().inflate(R.layout.field_text_view, this, true);
            FieldTextView textView = (FieldTextView) getChildAt(getChildCount() - 1);
            textFormatter.setHtml(textView, html, null);
        } else {
            host.getInflater().inflate(R.layout.video_container, this, true);
            View view = getChildAt(getChildCount() - 1);
            VideoWebView videoWebView = (VideoWebView) view.findViewById(R.id.video_web_view);
            videoWebView.loadVideo(html, items, host.getFieldContext(), null);
        }
    }

    protected void inject() {
        NreComponentHolder.Instance.getVisitor(getContext()).visitDisplayImagePanel(this);
    }

}
