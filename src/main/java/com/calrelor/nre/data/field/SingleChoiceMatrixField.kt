package com.calrelor.nre.data.field

interface SingleChoiceMatrixField : Field {
    val rowChoices: List<String>
    val colChoices: List<String>

    /**
     * Each column may be used by one row only.
     */
    fun isRankingForced(): Boolean
}
