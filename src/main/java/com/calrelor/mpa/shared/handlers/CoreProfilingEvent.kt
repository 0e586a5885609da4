/*
 * Supplies a default "Core Profiling" analytics event and a singleton screen name labelled "Core
 * Profiler".
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class CoreProfilingEvent : AnalyticsEvent {
    override val title: String = "Core Profiling"

    object CoreProfilingDefault : CoreProfilingEvent()

    object CoreProfilerLabel : ScreenName("Core Profiler")

}
