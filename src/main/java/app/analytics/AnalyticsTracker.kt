package app.analytics

import android.content.Context
import app.logging.Logger2
import com.mixpanel.android.mpmetrics.MixpanelAPI

/**
 * This is the main point of entry for tracking analytics within the mpa app.
 *
 * Call AnalyticsTracker.initMixpanelApi to properly initialize Mixpanel for tracking
 */
class AnalyticsTracker {

    private var mixpanelApi: MixpanelAPI? = null
    private lateinit var userTracker: UserTracker

    /**
     * Computed once, on first read, and cached; a later initMixpanelApi does not refresh it.
     * Reading it before init throws, and a null id becomes an empty string.
     */
    val distinctId by lazy {
        requireMixpanelApi.distinctId ?: ""
    }

    private val requireMixpanelApi get() = mixpanelApi
            ?: error("Must call AnalyticsTracker.initMixpanelApi before accessing AnalyticsTracker instance.")

    private fun applyUserTracking(properties: Map<String, Any?>) {
        val action = properties[AuthProperty.ActionType.label]
        // Only the action-type property drives user tracking. It may hold a PropertyValue or its
        // String label; any other type is ignored.
        if (action != null) {
            val actionName = when (action) {
                is PropertyValue -> action.label
                is String -> action
                else -> null
            }
            actionName?.let { userTracker.trackAction(it) }
        }
    }

    fun initMixpanelApi(context: Context, token: String): MixpanelAPI {
        mixpanelApi = MixpanelAPI.getInstance(context, token)
        // Must be set before any trackEvent with properties, because applyUserTracking reads this
        // lateinit field.
        userTracker = UserTracker(requireMixpanelApi)
        // Reading distinctId here fixes its cached value to this instance's id.
        Logger2.info("init MixpanelApi with token: $token, distinctId: $distinctId")
        return requireMixpanelApi
    }

    /**
     * Call this method to send an Event to Mixpanel.
     * @param event the event to send, built with the AnalyticsEvent builder methods
     */
    fun trackEvent(event: AnalyticsEvent) {
        if (event.properties.isNullOrEmpty()) {
            requireMixpanelApi.track(event.eventName)
            Logger2.info("mixpanel event: ${event.eventName}, properties: ${null}")
        } else {
            requireMixpanelApi.trackMap(event.eventName, event.properties)
            Logger2.info("mixpanel event: ${event.eventName}, properties: ${event.properties}")

            // Only this branch can carry an action type, so user-level counters are updated only
            // when the event has properties.
            applyUserTracking(event.properties)
        }
    }

}
