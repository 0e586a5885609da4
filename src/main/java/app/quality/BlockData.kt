/*
 * Mutable quality record for one page, shared by every tracker built over it. Its state drives the
 * checks, and its flags, retained bad data, last action and video URL sets build up across visits.
 */
package app.quality

class BlockData(state: QualityState) {
    var state: QualityState = state
    var uiShown = false
    var badAcknowledged = false
    var badData: BadQualityData? = null
    var lastAction: QualityAction? = null
    /**
     * These are sets, so adding the same URL twice still counts it once.
     */
    val videoUrls: MutableSet<String>
    val playedVideoUrls: MutableSet<String>

    init {
        videoUrls = HashSet()
        playedVideoUrls = HashSet()
    }

    /**
     * Equality and hash use only state. The non-object states are plain classes compared by
     * identity, so two records are equal only when they share one state instance or are both
     * NeverSelected.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is BlockData) {
            return false
        }
        if (state != obj.state) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return state.hashCode()
    }

    override fun toString(): String {
        return "state: $state, uiShown: $uiShown, badAcknowledged: $badAcknowledged, badData: $badData"
    }
}
