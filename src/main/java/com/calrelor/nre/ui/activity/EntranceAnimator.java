/*
 * Plays the entrance animation resource on a view. The context comes from injection, and setView
 * must be called before playEntranceAnimation, which loads the animation again on each call.
 */
package com.calrelor.nre.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calrelor.rewards.R;

class EntranceAnimator {

    Context context;

    View view;

    public void playEntranceAnimation() {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.entrance);
        view.startAnimation(anim);
    }

    public void setView(View view) {
        this.view = view;
    }
}
