package app.analytics

import com.calrelor.baselib.common.system.ServiceStatus

/**
 * AnalyticsEvent is the object used by the AnalyticsTracker to send analytics events
 *
 * [eventName] Name of event that can be tracked through Mixpanel or other analytics services
 * [properties] Properties that define this event
 */

class AnalyticsEvent {

    /**
     * Both lateinit fields must be set before send(): trackEvent reads eventName, and send() reads
     * analyticsTracker. An unset field throws.
     */
    lateinit var eventName: String
    /**
     * Never null, so the tracker's isNullOrEmpty check only ever sees the empty case.
     */
    val properties = mutableMapOf<String, Any>()
    lateinit var analyticsTracker: AnalyticsTracker
    lateinit var observable: ServiceStatus.Observable

    /**
     * Sets the action name associated with the tracking event.
     *
     * OPTIONAL
     *
     * @param action - Name of Action enum that triggers event
     * @return AnalyticsEvent for further building
     */
    fun withAction(action: ActionName): AnalyticsEvent {
        // Written under the key AnalyticsTracker reads to update the per-user counters in
        // UserTracker.
        properties[AuthProperty.ActionType.label] = action.label
        return this
    }

    /**
     * Sets the name of the tracking event.
     *
     * @param trackName - Name of the event within mpa app
     * @return AnalyticsEvent for further building
     */
    fun withEventName(trackName: EventName): AnalyticsEvent {
        this.eventName = trackName.label
        return this
    }

    /**
     * Adds a single property to the tracking event along with it's corresponding value.
     *
     * @param key - Key of specified property / value pair for an event
     * @param value - Value associated with specified property
     * @return AnalyticsEvent for further building
     */
    fun withProperty(key: PropertyName, value: Any): AnalyticsEvent {
        val parsedValue =
                if (value is PropertyValue) {
                    // A PropertyValue is stored as its label; the cast throws if that label is not
                    // a String.
                    value.label as String
                } else {
                    value
                }
        // A repeated key overwrites the earlier value, so the last write wins, including over
        // withAction or withScreenName.
        properties[key.label] = parsedValue
        return this
    }

    /**
     * Sets the properties associated with the tracking event.
     *
     * @param parameters - Property / value pairs to track
     * @return AnalyticsEvent for further building
     */
    fun withProperties(parameters: MutableMap<PropertyName, Any>): AnalyticsEvent {
        parameters.forEach() {
            // Applied in the map's iteration order, and each value goes through the same
            // PropertyValue handling as withProperty.
            this.withProperty(it.key, it.value)
        }
        return this
    }

    /**
     * Sets the screen name the event occurred from.
     *
     * @param screen - Screen which an event occured from
     * @return AnalyticsEvent for further building
     */
    fun withScreenName(screen: ScreenId): AnalyticsEvent {
        properties[AuthProperty.ScreenName.label] = screen.label
        return this
    }

    /**
     * Calls AnalyticsTracker.trackEvent with completed AnalyticsEvent object
     */
    fun send() {
        analyticsTracker.trackEvent(this)
    }

    companion object

}
