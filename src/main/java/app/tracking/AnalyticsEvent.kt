package app.tracking

/**
 * An analytics event of the app; [title] is the event name that analytics reports.
 */
interface AnalyticsEvent {
    val title: String
}
