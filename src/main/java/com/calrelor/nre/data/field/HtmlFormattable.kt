package com.calrelor.nre.data.field

/**
 * A piece of text of a document that may hold HTML (titles, choices, labels), read and rewritten
 * in place (e.g. when image tags are replaced).
 */
interface HtmlFormattable {
    var string: String

    /**
     * Called when a table was found in the string.
     */
    fun tableInString() {
    }

    fun useFileUrl(): Boolean = false

    /**
     * Marks a formattable whose string is an image URL rather than HTML.
     */
    interface ImageUrl : HtmlFormattable

    interface Capable {
        fun getAllHtmlFormattable(): MutableList<HtmlFormattable>
    }

    companion object {
        /**
         * Every formattable of obj, or an empty list when obj is not Capable.
         */
        @JvmStatic
        fun getAll(obj: Any?): List<HtmlFormattable> =
            (obj as? Capable)?.getAllHtmlFormattable() ?: ArrayList()
    }
}
