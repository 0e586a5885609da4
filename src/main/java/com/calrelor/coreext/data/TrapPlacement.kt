/*
 * Locates a trap by page index, a new-page flag and a question index within that page.
 */
package com.calrelor.coreext.data

data class TrapPlacement(val pagePosition: Int, val newPage: Boolean, val questionPosition: Int) {
    override fun toString(): String {
        return "pagePosition: $pagePosition, newPage: $newPage, questionPosition: $questionPosition"
    }
}
