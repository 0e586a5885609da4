package state

import app.survey3.Outcome

/**
 * Wraps values as [Outcome]s for the subjects that carry them.
 */
object CheckboxPanel {
    /** Null gives Outcome.Empty, anything else Outcome.Value. */
    fun wrap(value: Any?): Outcome = if (value == null) Outcome.Empty() else Outcome.Value(value)
}
