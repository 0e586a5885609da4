/*
 * Defines the "Calvara Onboarding Complete" analytics event, with a default instance and a fixed
 * set of values for its Source property.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class CalvaraOnboardingComplete : AnalyticsEvent {
    override val title: String
        get() = "Calvara Onboarding Complete"

    object CalvaraOnboardingCompleteDefault : CalvaraOnboardingComplete()

    /**
     * Each subclass passes the key "Source" and its label to KeyedProperty, so only the two
     * objects below can be reported as a source.
     */
    sealed class CalvaraOnboardingSource(override val value: String) : KeyedProperty("Source", value) {
        object CalvaraOnboardingSourceAppLaunch : CalvaraOnboardingSource("App Launch")
        object CalvaraOnboardingSourcePushNotifications : CalvaraOnboardingSource("Push Notifications")
    }
}
