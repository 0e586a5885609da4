/*
 * Analytics property carrying the profile type string under "Profile Type".
 */
package app.tracking

data class ProfileType(private val v: String) : AnalyticsProperty {
    override val key: String get() = "Profile Type"

    override val value: Any get() = v
}
