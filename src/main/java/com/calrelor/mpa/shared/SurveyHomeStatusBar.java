/*
 * Returns the survey-home color resource id as the status bar color; nothing here changes it.
 */
package com.calrelor.mpa.shared;

import com.calrelor.rewards.R;

public abstract class SurveyHomeStatusBar extends SingleFragmentActivity {
    private int statusBarColor = R.color.status_bar_survey_home;
    @Override
    public int getStatusBarColor() {
        return statusBarColor;
    }
}
