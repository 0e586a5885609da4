package app.tracking

/**
 * One property sent with an analytics event: [value] is reported under [key].
 */
interface AnalyticsProperty {
    val key: String
    val value: Any
}
