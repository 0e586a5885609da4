/*
 * A selectable choice row that plays media in a VideoWebView and shows a check icon for its
 * selection. The constructor requests dependencies and then sets the background. loadVideo records
 * whether this choice is selected and starts the video. setSelected later uses that recorded flag
 * to pick the icon's drawable before passing the state on to the view. loadVideo should therefore
 * run before setSelected, or the mark is chosen from the default false flag.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrelor.nre.ui.view.VideoWebView;

import java.util.List;

import app.survey.ThemeProvider;

import app.nre.injection.NreComponentHolder;

import app.richtext.RichWebView;

import com.calrelor.rewards.R;

public class ChoiceVideo extends RelativeLayout {

    private boolean selected;

    ThemeProvider resources;

    public ChoiceVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // applyBackground reads resources, so it has to run after inject.
        inject();
        applyBackground();
    }

    protected void applyBackground() {
        setBackground(resources.getCheckDrawable());
    }

    protected void inject() {
        NreComponentHolder.Instance.getVisitor(getContext()).visitChoiceVideo(this);
    }

    protected boolean isSelectedState() {
        return selected;
    }

    /**
     * Example: setSelected(true) after loadVideo(..., true, ...) shows the getUncheckDrawable
     * mark. With a recorded false it shows getCloseDrawable. setSelected(false) hides the icon but
     * keeps its space, because it uses INVISIBLE and not GONE.
     */
    protected void updateCheckIcon(boolean isChecked) {
        ImageView checkIcon = getCheckIcon();
        checkIcon.setVisibility(VISIBLE);
        if (isChecked) {
            boolean selectedState = selected;
            Drawable mark = selectedState ?
                    resources.getUncheckDrawable() : resources.getCloseDrawable();
            checkIcon.setBackground(mark);
            checkIcon.setVisibility(VISIBLE);
        } else {
            checkIcon.setVisibility(INVISIBLE);
        }
    }

    public void loadVideo(String url,
                          List mediaItems,
                          boolean isSelected,
                          FieldWidget.FieldWidgetHost host,
                          RichWebView.TouchListener touchListener) {

        this.selected = isSelected;
        VideoWebView videoWebView = (VideoWebView) findViewById(R.id.video_web_view);
        // The touch listener is optional; null leaves the web view's listener as it was.
        if (null != touchListener) {
            videoWebView.setListener(touchListener);
        }

        videoWebView.loadVideo(url, mediaItems, host.getFieldContext(),
                resources.getSecondaryStyle());
    }

    protected ImageView getCheckIcon() {
        return (ImageView) findViewById(R.id.check_icon);
    }

    @Override
    public void setSelected(boolean isChecked) {
        // The icon is updated before the base class records the new state.
        updateCheckIcon(isChecked);
        super.setSelected(isChecked);
    }

}
