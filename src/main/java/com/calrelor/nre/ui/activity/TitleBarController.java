/*
 * Collapses and restores a title logo bar with an animated bounds transition as the screen mode
 * changes. attach finds the bar and its container, plus a content view and padding when the
 * activity is a flow marker. setMode records the new mode and applyPending acts on the change.
 * Expanding needs the bar's natural height for the content's top padding, so the first expand
 * posts a measurement through the injected Handler, and later expands reuse the cached value until
 * reset.
 */
package com.calrelor.nre.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.calrelor.nre.ui.widget.TitleLogoBar;

import androidx.transition.ChangeBounds;

import com.calrelor.rewards.R;

class TitleBarController {

    Handler handler;

    ViewGroup container;
    TitleLogoBar titleBar;
    View contentView;
    ChangeBounds transition;

    /**
     * -1 means the height is not yet known; reset returns it to -1 so the next expand measures
     * again.
     */
    int measuredHeight = -1;
    int padding;

    /**
     * Both start at -1, so applyPending does nothing until a mode is set; setMode shifts mode into
     * previousMode.
     */
    int mode = -1;
    int previousMode = -1;

    public TitleLogoBar getTitleBar() {
        return titleBar;
    }

    public void attach(Activity activity, boolean isTablet) {
        titleBar = (TitleLogoBar)activity.findViewById(R.id.titleLogoBar);

        if(activity instanceof SurveyFlowActivity.FlowMarker) {
            container = (ViewGroup)activity.findViewById(R.id.flowContainer);
            contentView = activity.findViewById(R.id.flowContent);
            padding = activity.getResources().getDimensionPixelSize(isTablet ?
                    R.dimen.contentPaddingTablet : R.dimen.contentPadding);
        } else {
            container = (ViewGroup)activity.findViewById(R.id.container);
        }

        transition = new ChangeBounds();

        mode = -1;
        previousMode = -1;
    }

    void setMode(int newMode) {
        previousMode = mode;
        mode = newMode;
    }

    void reset() {
        measuredHeight = -1;
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleBar.setLayoutParams(params);
    }

    // Hide the title bar when leaving mode 0, expand it when entering mode 0
    void applyPending() {
        // Leaving mode 0 hides the bar; setting mode 0 twice in a row keeps it expanded.
        if(previousMode==0 && mode!=0)
            hide();
        else if(mode==0)
            expandWhenMeasured();
    }

    /**
     * Animates the bar to height 0 and removes the content's top padding, keeping its bottom
     * padding.
     */
    private void hide() {
        androidx.transition.TransitionManager.beginDelayedTransition(container, new androidx.transition.TransitionSet().addTransition(transition));
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        params.height = 0;
        titleBar.setLayoutParams(params);

        if(contentView!=null)
            contentView.setPadding(0, 0, 0, padding);
    }

    /**
     * On the first call, the bar's height is read in a later Handler message rather than
     * immediately.
     */
    private void expandWhenMeasured() {
        if (measuredHeight!= -1) {
            expand();
        } else {
            handler.post(this::measureHeight);
        }
    }

    private void measureHeight() {
        measuredHeight = titleBar.getHeight();
        expand();
    }

    /**
     * Restores wrap-content height and pads the content's top by the cached measured height.
     */
    void expand() {
        androidx.transition.TransitionManager.beginDelayedTransition(container, new androidx.transition.TransitionSet().addTransition(transition));
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleBar.setLayoutParams(params);

        if(contentView!=null)
            contentView.setPadding(0, measuredHeight, 0, padding);
    }

}
