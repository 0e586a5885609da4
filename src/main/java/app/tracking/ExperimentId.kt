/*
 * Experiment ID property whose value is the given string, unchanged.
 */
package app.tracking

data class ExperimentID(private val v: String) : Property("Experiment ID", v) {

    override fun resolveValue(): String {
        return v
    }
}
