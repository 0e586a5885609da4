package com.calrelor.mpa.shared

import io.reactivex.subjects.BehaviorSubject

interface NullableStringSource {
    fun reset()

    fun getNullableStringValue(
        subject: a_2<out String?>,
        optionalDefaultValue: String = ""
    ): String {
        // A null result falls back to optionalDefaultValue, which is empty unless passed.
        return subject.z0() ?: optionalDefaultValue
    }
}
