/*
 * Declares the max-diff input as a nullable map of integer-keyed maps.
 */
package com.calrelor.nre.data.input

interface MaxDiffFieldInput : FieldInput {
    var input: Map<Int, Map<Int, Int>>?
}
