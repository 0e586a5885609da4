/*
 * Sealed answer type identified by id, holding either one nullable Int choice or a nullable Set of
 * choices, with compact toString output.
 */
package com.calrelor.coreext.data

sealed class TrapAnswer() {
    abstract val id: String

    data class SingleChoice(override val id:String, val input:Int?) : TrapAnswer() {
        override fun toString() = "SingleChoice-TA [id: $id, input: $input]"
    }

    data class MultiChoices(override val id:String, val input:Set<Int>?) : TrapAnswer() {
        override fun toString() = "MultiChoices-TA [id: $id, input: $input]"
    }
}
