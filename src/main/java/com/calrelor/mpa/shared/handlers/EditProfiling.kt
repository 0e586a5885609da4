package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

/**
 * Analytics events for edit profiling screen
 */
sealed class EditProfiling : AnalyticsEvent {
    override val title get() = "Edit Profiling"

    object EditProfilingScreen : EditProfiling()

    /**
     * This screen name is reported separately from the event label and differs from it.
     */
    object EditProfiler : ScreenName("Edit Profiler")
}
