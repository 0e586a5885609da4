/*
 * Declares the best-worst input as a nullable integer-to-integer map.
 */
package com.calrelor.nre.data.input

interface BestWorstFieldInput : FieldInput {
    var input: Map<Int, Int>?
}
