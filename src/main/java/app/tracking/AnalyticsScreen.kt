package app.tracking

/**
 * The screen an analytics event comes from; [name] is reported as the screen name.
 */
interface AnalyticsScreen {
    val name: String
}
