/*
 * Analytics property carrying an error text under "Error Message".
 */
package app.tracking

data class ErrorMessage(private val v: String) : AnalyticsProperty {
    override val key: String get() = "Error Message"

    override val value: Any get() = v
}
