/*
 * Analytics event titled "Advanced Profiling", with UnspecifiedProfiling as its only instance.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class AdvancedProfiling : AnalyticsEvent {

    override val title: String get() {
        return "Advanced Profiling"
    }
    object UnspecifiedProfiling : AdvancedProfiling()

    /**
     * Nested here, but it extends ScreenName, not AdvancedProfiling.
     */
    object AdvancedProfiler : ScreenName("Advanced Profiler")


}
