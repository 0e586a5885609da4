/*
 * A field with separate row and column choice lists.
 */
package com.calrelor.nre.data.field

interface BestWorstField : Field {
    val rowChoices: List<String>
    val colChoices: List<String>
}
