/*
 * Derives segment-level progress from per-segment part counts and a completed part total,
 * computing every value once in init.
 */
package app.survey3

class SegmentProgress(
    private val segmentPartCounts: IntArray,
    val completedParts: Int
) {
    val totalParts: Int
    val totalSegments: Int
    val completedSegments: Int
    val partsInOngoingSegment: Int
    val hasSegments: Boolean = segmentPartCounts.isNotEmpty()

    init {
        val pair = recalculate()
        totalParts = pair.first
        totalSegments = segmentPartCounts.size
        completedSegments = pair.second
        // With no ongoing segment, because everything is done or the array is empty, this is 0.
        partsInOngoingSegment = pair.third ?: 0
    }

    val isAllComplete get() = completedSegments >= totalSegments

    /**
     * Walks the running sum of counts: a segment is complete while the sum stays within
     * completedParts, and the first segment past it records its remaining parts. For [3,2,4] with
     * 4 done: 3≤4 completes segment 1, 5>4 gives ongoing 1, and the total is 9, so (9, 1, 1).
     */
    private fun recalculate(): Triple<Int, Int, Int?> {
        var sofar = 0
        var ongoingPart: Int? = null
        // Stays -1 when no segment is complete, e.g. [3,2,4] with 2 done, or an empty array.
        var cntComplete = -1

        segmentPartCounts.forEachIndexed { i, count ->
            sofar += count
            if (sofar <= completedParts) {
                cntComplete = i + 1
            } else if (ongoingPart == null) {
                ongoingPart = sofar - completedParts
            }
        }

        return Triple(sofar, cntComplete, ongoingPart)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SegmentProgress

        // Arrays compare by content, so two instances built from equal counts are equal.
        if (!segmentPartCounts.contentEquals(other.segmentPartCounts)) return false
        if (completedParts != other.completedParts) return false
        if (totalParts != other.totalParts) return false
        if (totalSegments != other.totalSegments) return false
        if (completedSegments != other.completedSegments) return false
        if (partsInOngoingSegment != other.partsInOngoingSegment) return false
        return true
    }

    override fun hashCode(): Int {
        var result = segmentPartCounts.contentHashCode()
        result = 31 * result + completedParts
        result = 31 * result + totalParts
        result = 31 * result + totalSegments
        result = 31 * result + completedSegments
        result = 31 * result + partsInOngoingSegment
        return result
    }

    override fun toString(): String {
        return "totalParts: " + totalParts + ", " +
                "totalSegments: " + totalSegments + ", " +
                "segmentComplete: " + completedSegments + ", " +
                "partInOngoingSegment: " + partsInOngoingSegment + ", " +
                "allComplete: " + isAllComplete + " "
    }
}
