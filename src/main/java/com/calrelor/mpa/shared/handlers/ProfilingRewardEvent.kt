/*
 * Supplies a default analytics event titled "Profiling Reward" and a separate singleton screen
 * name carrying that same label.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

/**
 * Common component for all ProfilingRewardScreenEvent
 * */
sealed class ProfilingRewardEvent : AnalyticsEvent {
    override val title: String = "Profiling Reward"

    object ProfilingRewardDefault : ProfilingRewardEvent()

    object ProfilingRewardLabel : ScreenName("Profiling Reward")

}
