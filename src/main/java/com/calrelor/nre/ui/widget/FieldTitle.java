/*
 * Lays out a field's heading, which has an optional required asterisk, an optional "N. " number
 * and the title. The title appears in one of three ways: a WebView for titles flagged as table
 * content, a video web view when the segmenter finds media in the title, or otherwise a
 * FieldTextView indented to clear the number and asterisk. Document settings read from the
 * activity decide whether the number and asterisk show. When a quality tracker is current, it
 * counts the title's words on the table and plain-text paths, but not on the video path.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelor.nre.data.DocumentSettings;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.field.TableAware;
import com.calrelor.nre.data.input.InputCapable;
import com.calrelor.nre.ui.activity.DocumentScreen;
import com.calrelor.nre.ui.view.VideoWebView;
import app.nre.injection.NreComponentHolder;
import javax.inject.Provider;
import app.quality.BlockQualityTracker;
import app.quality.ResponseQualityMonitor;
import app.render.CollectionUtils;
import app.render.MediaTagMatcher;
import com.calrelor.rewards.R;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

import java.util.List;

public class FieldTitle extends RelativeLayout {

    ThemeProvider theme;
    DocumentScreen activity;
    HtmlTextFormatter textFormatter;
    MediaTagMatcher segmenter;
    Provider answerStore;

    public FieldTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    protected void injectDependencies() {
        NreComponentHolder.Instance.getVisitor(getContext()).visitFieldTitle(this);
    }

    private boolean shouldShowNumbers() {
        return DocumentSettings.isFieldNumbersEnabled(activity.getDocument());
    }

    /**
     * The asterisk shows only when the field is required and the document enables required
     * asterisks.
     */
    private boolean shouldShowAsterisk(Field field) {
        if (InputCapable.isRequired(field)) {
            return DocumentSettings.isRequiredAsterisksEnabled(activity.getDocument());
        }

        return false;
    }

    public void bind(int questionNumber, Field field, FieldAttachable.FieldAttachHost host) {
        final Resources resources = getContext().getResources();
        String fieldTitle = field.getTitle();

        // setup required icon
        TextView fieldRequiredAsterisk = (TextView)findViewById(R.id.field_required);
        final boolean showAsterisk = shouldShowAsterisk(field);
        if (showAsterisk) {
            fieldRequiredAsterisk.setVisibility(VISIBLE);
            textFormatter.setHtml(fieldRequiredAsterisk, null, theme.getErrorStyle());
        } else {
            // INVISIBLE rather than GONE keeps the view's layout space, so views positioned
            // relative to it do not shift.
            fieldRequiredAsterisk.setVisibility(INVISIBLE);
        }

        // setup question number (if need be)
        final ThemeProvider.FontStyle headingStyle = theme.getHeadingStyle();
        TextView fieldNumber = (TextView) findViewById(R.id.field_number);
        final boolean showNumbers = shouldShowNumbers();
        if (showNumbers) {
            fieldNumber.setVisibility(VISIBLE);
            // Question 3, for example, renders as "3. " in the heading style.
            textFormatter.setHtml(fieldNumber, questionNumber + ". ", headingStyle);
        } else {
            fieldNumber.setVisibility(INVISIBLE);
        }

        // setup title
        final BlockQualityTracker qTracker = ResponseQualityMonitor.Companion.getCurrentTracker();
        if (TableAware.inProperty(field, TableAware.Property.Title)) {
            final String html = fieldTitle;
            ViewStub table = (ViewStub) findViewById(R.id.field_title_table);
            // ViewStub.inflate replaces the stub in its parent, so each stub can be inflated only
            // once and bind is meant for one call per view.
            WebView webview = (WebView) table.inflate();
            String contents = textFormatter.wrapHtml(html, headingStyle);
            webview.loadDataWithBaseURL(null, contents, "text/html", "utf-8", null);
            if (qTracker != null) {
                qTracker.countWords(html);
            }
        } else {
            List mediaUrls = segmenter.findMedia(fieldTitle);
            if (CollectionUtils.isEmptyCollection(mediaUrls)) {
                final FieldTextView titleText = (FieldTextView) findViewById(R.id.field_title);
                titleText.setVisibility(VISIBLE);

                // positions title aligned with title number (if need be)
                final String candidate = showNumbers ? fieldNumber.getText().toString() : "";
                final Rect bounds = new Rect();
                final Paint paint = titleText.getPaint();
                paint.getTextBounds(candidate, 0, candidate.length(), bounds);
                final int candidateSpacing = bounds.width();
                final float requiredSpacing = showAsterisk ? resources.getDimension(R.dimen.required_asterisk_spacing) : 0;
                final float spacing = candidateSpacing + requiredSpacing;
                HtmlTextFormatter.HtmlOptions options = new HtmlTextFormatter.HtmlOptions().setSpacing((int) spacing);
                textFormatter.setHtmlWithOptions(titleText, fieldTitle, headingStyle, options);
                if (qTracker != null) {
                    qTracker.countWords(fieldTitle);
                }
            } else {
                ViewStub table = (ViewStub) findViewById(R.id.field_title_video);
                VideoWebView video = (VideoWebView) table.inflate();
                // The host provides the field context the video view needs.
                video.loadVideo(fieldTitle, mediaUrls, host.getFieldContext(), headingStyle);
            }
        }
    }
}
