package com.calrelor.coreext.data.question

import com.calrelor.coreext.data.model.SmQuestion

/**
 * Two-way map between a choice's data index (its place among the question's choices) and the
 * option id the server knows it by.
 */
class IndexIdBiMap {
    private val indexToId = HashMap<Int, String>()
    private val idToIndex = HashMap<String, Int>()

    fun put(index: Int, id: String?) {
        indexToId.remove(index)?.let { idToIndex.remove(it) }
        if (id != null) {
            indexToId[index] = id
            idToIndex[id] = index
        }
    }

    fun getId(index: Int): String? = indexToId[index]

    fun getIndex(id: String?): Int? = idToIndex[id]

    fun size(): Int = indexToId.size

    /**
     * Numbers the visible answers 0, 1, ... in their given order.
     */
    fun fromAnswers(answers: SmQuestion.SmAnswers?) {
        var index = 0
        answers?.items?.forEach {
            if (it.visible == null || it.visible.visible) {
                put(index++, it.optionId)
            }
        }
    }

    /** A question with one list of choices. */
    interface Getter {
        val indexIdBiMap: IndexIdBiMap
    }

    /** A question with rows and columns. */
    interface MatrixGetter {
        val rowIndexIdBiMap: IndexIdBiMap
        val columnIndexIdBiMap: IndexIdBiMap
    }

    companion object {
        @JvmStatic
        fun getIndexIdBiMap(obj: Any?): IndexIdBiMap? = (obj as? Getter)?.indexIdBiMap

        @JvmStatic
        fun getMatrixRowIndexIdBiMap(obj: Any?): IndexIdBiMap? = (obj as? MatrixGetter)?.rowIndexIdBiMap

        @JvmStatic
        fun getMatrixColumnIndexIdBiMap(obj: Any?): IndexIdBiMap? = (obj as? MatrixGetter)?.columnIndexIdBiMap
    }
}
