/*
 * Returns the rewards-home color resource id as the status bar color until setStatusBarColor
 * replaces it with another id.
 */
package com.calrelor.mpa.shared;

import com.calrelor.rewards.R;

public abstract class RewardsHomeStatusBar extends SingleFragmentActivity {
    private int statusBarColor = R.color.status_bar_rewards_home;
    @Override
    public int getStatusBarColor() {
        return statusBarColor;
    }
    public void setStatusBarColor(int statusBarColor)   {
        this.statusBarColor = statusBarColor;
    }
}
