package com.calrelor.nre.data.field

/**
 * Implemented by field types whose last choice may be a "none of the above" option.
 */
interface NoneOfTheAbove {
    /**
     * @return True if the last choice listed is a "none of the above" type option
     */
    fun lastChoiceNOTA(): Boolean {
        // Defaults to false, so implementers with no such option need not override it.
        return false
    }

    companion object {
        @JvmStatic
        fun get(o: Any?): NoneOfTheAbove? {
            // Safe cast: returns null for null or any object not implementing this interface,
            // instead of throwing.
            return o as? NoneOfTheAbove
        }
    }
}
