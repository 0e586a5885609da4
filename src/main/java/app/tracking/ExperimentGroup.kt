/*
 * Experiment group property whose value is the given string, unchanged.
 */
package app.tracking

data class ExperimentGroup(private val v: String) : Property("Experiment Group", v) {

    override fun resolveValue(): String {
        return v
    }
}
