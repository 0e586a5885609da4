/*
 * Flags for showing a count and a percentage on a progress bar.
 */
package com.calrelor.nre.data;

public interface ProgressBar {
    boolean isNumberEnabled();
    boolean isPercentEnabled();

    interface Capable {
        ProgressBar getProgressBar();
    }
}
