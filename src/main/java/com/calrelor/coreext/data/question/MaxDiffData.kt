/*
 * Plain mutable holder for max-diff data: a choice count, row and column texts with their
 * index-to-id maps, and headings that each carry a random assignment and lists of integer sets.
 */
package com.calrelor.coreext.data.question

class MaxDiffData {
    var choiceCount = 0
    var rowChoices: List<String> = emptyList()
    var colChoices: List<String> = emptyList()
    var rowIndexIdBiMap = IndexIdBiMap()
    var columnIndexIdBiMap = IndexIdBiMap()
    var headings: List<Heading> = mutableListOf()

    class Heading(
            var heading: String?,
            var description: String?,
            var randomAssignment: RandomAssignment?,
            var maxDiffSets: List<List<Int>>) {
    }

    class RandomAssignment(
            var variableId: String?,
            var percent: Double?) {
    }
}
