/*
 * Closed set of states that a page's quality check moves through. A page is never selected, then
 * displayed with a start time, then notified with bad data, and ends verified bad or verified ok,
 * both of which keep the measured data.
 */
package app.quality

sealed class QualityState {
    object NeverSelectedState : QualityState() {
        override fun toString(): String {
            return "NeverSelected"
        }
    }

    /**
     * timerStart is a System.currentTimeMillis value, taken when the page is shown.
     */
    class DisplayedState(val timerStart: Long) : QualityState() {
        override fun toString(): String {
            return "Displayed(timerStart: $timerStart)"
        }
    }

    /**
     * These classes are not data classes, so two states holding the same data are still unequal.
     */
    class NotifiedState(val data: BadQualityData) : QualityState() {
        override fun toString(): String {
            return "Notified(data: $data)"
        }
    }

    class VerifiedBadState(val data: BadQualityData) : QualityState() {
        override fun toString(): String {
            return "VerifiedBad(data: $data)"
        }
    }

    class VerifiedOkState(val data: BadQualityData) : QualityState() {
        override fun toString(): String {
            return "VerifiedOk(data: $data)"
        }
    }
}
