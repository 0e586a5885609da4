/*
 * Declares the single share-complete event and the properties sent with it: source, reward, a
 * fixed placement and the platform, each under a fixed key.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsProperty

sealed class ShareEvent : AnalyticsEvent {
    object ShareComplete : ShareEvent()

    override val title: String get() {
        return "Share Complete"
    }

    /**
     * A plain class, unlike Platform, so two instances compare only by identity.
     */
    class ShareSource(private val v: String) : AnalyticsProperty {
        override val key: String
            get() = "Source"

        override val value: Any
            get() = v
    }

    class ShareReward(private val v: String) : AnalyticsProperty {
        override val key: String
            get() = "Reward"

        override val value: Any
            get() = v
    }

    /**
     * Takes no argument, because its value is always "Redemption Completion".
     */
    class SharePlacement : AnalyticsProperty {

        override val key: String
            get() = "Placement"

        override val value: Any
            get() = "Redemption Completion"
    }

    data class Platform(private val v: String) : AnalyticsProperty {
        override val key: String
            get() = "Platform"

        override val value: Any
            get() = v
    }

}
