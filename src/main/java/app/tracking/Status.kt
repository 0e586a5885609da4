package app.tracking

/**
 * The key is always "Status"; the value is the wrapped number as given.
 */
data class Status(private val v: Int) : AnalyticsProperty {
    override val key: String get() = "Status"

    override val value: Any get() = v
}
