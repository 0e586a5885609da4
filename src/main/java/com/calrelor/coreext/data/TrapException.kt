/*
 * Sealed errors for trap setup: a general illegal state, or a bad placement carrying the
 * placement.
 */
package com.calrelor.coreext.data

sealed class TrapException(override val message: String) : Exception(message) {
    data class IllegalState(override val message: String) : TrapException(message)
    data class BadPlacement(val placement: TrapPlacement, override val message: String) : TrapException(message)
}
