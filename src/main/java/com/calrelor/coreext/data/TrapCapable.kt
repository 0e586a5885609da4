/*
 * Marks trap objects; the static check returns false for non-implementers.
 */
package com.calrelor.coreext.data

interface TrapCapable {
    fun isTrap(): Boolean

    companion object {
        @JvmStatic
        fun isTrap(obj: Any) = (obj as? TrapCapable)?.isTrap() ?: false
    }
}
