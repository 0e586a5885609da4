/*
 * Gives implementers a no-op reset hook and a read of a subject's current string, with a fallback.
 */
package com.calrelor.mpa.shared

import io.reactivex.subjects.BehaviorSubject

interface NullableStringSource {
    fun reset() {}

    fun getNullableStringValue(
        subject: BehaviorSubject<out String?>,
        optionalDefaultValue: String = ""
    ): String {
        // A subject with no value yet, or holding null, yields optionalDefaultValue, which is
        // empty unless given.
        return subject.value ?: optionalDefaultValue
    }
}
