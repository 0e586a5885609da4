/*
 * Draws progress by splitting layout weight between two child views: the activeIndicator gets
 * progress/max and the track gets the rest. Both values start at -1, meaning not set, and weights
 * change only while isComplete holds. The child views are found by id on first use and cached, so
 * the layout must contain both ids.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calrelor.rewards.R;

public class SimpleProgressBar extends LinearLayout {

    int progress = -1;
    int max = -1;
    View activeIndicator;
    View track;

    public SimpleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * True once both values are set, max is not 0 and progress does not exceed max.
     */
    public boolean isComplete() {
        // Excluding max 0 avoids dividing by zero; for example, progress 5 with max 4 is not
        // complete, and nothing is redrawn.
        return max != -1 && max != 0 && progress != -1 && max >= progress;
    }

    void updateWeights() {
        if (!isComplete()) return;

        // Example: progress 3 and max 4 give the indicator 0.75 and the track 0.25.
        float progressWeight = getProgressPercentage();
        LinearLayout.LayoutParams params = (LayoutParams) getActiveIndicator().getLayoutParams();
        params.weight = progressWeight;
        getActiveIndicator().setLayoutParams(params);

        params = (LayoutParams) getTrack().getLayoutParams();
        params.weight = 1.0f - progressWeight;
        getTrack().setLayoutParams(params);
    }

    public View getActiveIndicator() {
        if (activeIndicator == null) {
            activeIndicator = findViewById(R.id.activeIndicator);
        }
        return activeIndicator;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public float getProgressPercentage() {
        if(isComplete()) {
            return progress / (float) max;
        }

        // -1.0 marks progress that cannot be computed yet.
        return -1.0f;
    }

    public View getTrack() {
        if (track == null) {
            track = findViewById(R.id.track);
        }
        return track;
    }

    public void setMax(int max) {
        this.max = max;
        updateWeights();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        updateWeights();
    }
}
