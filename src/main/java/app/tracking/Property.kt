/*
 * Fixed-key analytics property whose value comes from resolveValue on every read.
 */
package app.tracking

abstract class Property(private val name: String, private val v: Any) : AnalyticsProperty {

    abstract fun resolveValue(): Any

    override val key: String get() = name

    override val value: Any get() = resolveValue()
}
