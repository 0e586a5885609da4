package app.quality

/**
 * What a block's visit measured: its words and questions, the time spent against the time its
 * words need, and its videos against those played. A block is bad when it was left faster than
 * its words need (speeding) or with a video not played.
 */
class BadQualityData(
    val numWords: Int,
    val numQuestions: Int,
    val timeSpent: Long,
    requiredTime: Int,
    val videosOnPage: Int,
    val videoViewedCount: Int
) {
    val requiredTimeSpent: Long = requiredTime.toLong()

    /** False once a warning was shown for the block: a second bad visit is acknowledged silently. */
    var isAcknowledgeable = true

    val numberOfWords: Int get() = numWords

    val isWordsBad: Boolean get() = requiredTimeSpent > 0 && timeSpent < requiredTimeSpent

    val isPagesBad: Boolean get() = videoViewedCount < videosOnPage

    val isEligibleForUi: Boolean get() = isAcknowledgeable

    /** The played videos against the block's videos: fewer played selects the video warning. */
    val elapsed: Int get() = videoViewedCount
    val threshold: Int get() = videosOnPage

    val violationTypes: List<String>
        get() = listOfNotNull(if (isWordsBad) "speeding" else null, if (isPagesBad) "video_not_viewed" else null)

    override fun toString(): String =
        "words: $numWords, questions: $numQuestions, timeSpent: $timeSpent, required: $requiredTimeSpent, " +
            "videos: $videoViewedCount/$videosOnPage, violations: $violationTypes"
}
