package com.calrelor.coreext.data.question

/**
 * Questions that can provide the number of choice options shown in a funnel.
 */
interface FunnelChoicesCounter {
    val funnelChoiceCount: Int

    companion object {
        @JvmStatic
        fun getCount(obj: Any?): Int {
            // Null and non-counters give -1, which tells them apart from a counter with zero
            // choices.
            return if (obj is FunnelChoicesCounter) {
                obj.funnelChoiceCount
            } else {
                -1
            }
        }
    }
}
