/*
 * Experiment name property whose value is the given string, unchanged.
 */
package app.tracking

data class ExperimentName(private val v: String) : Property("Experiment Name", v) {

    override fun resolveValue(): String {
        return v
    }
}
