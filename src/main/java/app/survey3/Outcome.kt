/*
 * Holds either no result or a possibly null value; valueOrNull returns null for both.
 */
package app.survey3

sealed class Outcome {
    class Empty : Outcome()
    class Value(val value: Any?) : Outcome()

    val valueOrNull: Any?
        get() = if (this is Value) {
            this.value
        } else {
            null
        }
}
