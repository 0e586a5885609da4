package com.calrelor.coreext.data.constraint

import kotlin.math.max
import kotlin.math.min

/**
 * Helper functions that clamp choice counts to be non-negative and no greater than [approaching]
 */
fun normaliseRangeValue(approaching: Int, minChoiceCount: Int, maxChoiceCount: Int): Pair<Int, Int> {
    // Negative counts become 0, then both are capped: approaching 5, min -2, max 9 gives (0, 5).
    val lower = max(0, minChoiceCount)
    val upper = max(0, maxChoiceCount)

    return min(lower, approaching) to min(upper, approaching)
}

fun normaliseSingleValue(approaching: Int, choiceCount: Int): Int {
    val maxInt = max(0, choiceCount)

    return min(maxInt, approaching)
}
