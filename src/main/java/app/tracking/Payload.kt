package app.tracking

/**
 * The key is always "Payload"; the value is the wrapped number as given.
 */
data class Payload(private val v: Int) : AnalyticsProperty {
    override val key: String get() = "Payload"

    override val value: Any get() = v
}
