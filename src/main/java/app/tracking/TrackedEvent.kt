/*
 * Bundles an event, its screen and optional properties; event and screen can't be reassigned from
 * outside.
 */
package app.tracking

class TrackedEvent(
    event: AnalyticsEvent,
    screenName: AnalyticsScreen,
    vararg val properties: AnalyticsProperty
) {
    var event: AnalyticsEvent = event
        private set

    var screenName: AnalyticsScreen = screenName
        private set
}
