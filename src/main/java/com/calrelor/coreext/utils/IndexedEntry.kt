/*
 * Pairs a cached page or question with its zero-based position and whether its questions have been
 * indexed.
 */
package com.calrelor.coreext.utils

internal data class IndexedEntry(
    val index: Int,
    val item: Any?,
    var processed: Boolean
) {
    override fun toString() = "Entry(index=$index, item=$item, processed=$processed)"
}
