/*
 * Pairs a trap question with its placement, with readable toString.
 */
package com.calrelor.coreext.data

data class TrapEntry(val question: TrapQuestion, val placement: TrapPlacement) {
    override fun toString() = "TrapEntry - $question, $placement"
}
