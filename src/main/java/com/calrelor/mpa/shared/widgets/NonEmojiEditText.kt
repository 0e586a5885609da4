/*
 * Adds a character filter to an AppCompat edit text, so that any typed or pasted change containing
 * a UTF-16 surrogate half or an other-symbol character is discarded in full, while every other
 * change passes through untouched.
 */
package com.calrelor.mpa.shared.widgets

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class NonEmojiEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {
    init {
        installFilter()
    }

    private fun installFilter() {
        // Appending keeps any filters already installed instead of replacing them.
        filters = filters + EmojiFilter()
    }

    // Rejects the whole change as soon as it contains a surrogate or symbol character.
    private inner class EmojiFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            for (i in start until end) {
                val type = Character.getType(source[i])
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    return ""
                }
            }
            // Null tells the framework to accept the source unchanged.
            return null
        }
    }
}
