/*
 * Sets a TextView's text with one substring drawn in a highlight font and the text around it in
 * another font, using CustomTypefaceSpan over a SpannableString; also tests strings for surrogate
 * or other-symbol characters.
 */
@file:JvmName("TextHighlightKt")

package app.ext

import android.widget.TextView
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import androidx.core.content.res.ResourcesCompat
import app.ui.CustomTypefaceSpan

fun String.highlightText(
    highlightedText: String,
    targetTextView: TextView,
    highlightFontRes: Int,
    otherFontRes: Int
) {
    val context = targetTextView.context
    // Only the first match is styled; an empty highlightedText matches at 0, giving an empty
    // highlight and the default font over the whole string.
    val startPos = this.indexOf(highlightedText)
    if (startPos == -1) {
        targetTextView.text = this
        return
    }
    // For "Hello World" with "World": startPos 6 and endPos 11, which equals length, so no
    // trailing default span is set.
    val endPos = startPos + highlightedText.length
    val spannableString = SpannableString(this)
    val highlightTypeface = ResourcesCompat.getFont(context, highlightFontRes)
    val defaultTypeface = ResourcesCompat.getFont(context, otherFontRes)

    // A font that fails to load leaves its range without a typeface span instead of failing.
    if (highlightTypeface != null) {
        spannableString.setSpan(
            CustomTypefaceSpan(highlightTypeface),
            startPos,
            endPos,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    if (defaultTypeface != null) {
        // The position checks skip empty ranges before or after the match.
        if (startPos > 0) {
            spannableString.setSpan(
                CustomTypefaceSpan(defaultTypeface),
                0,
                startPos,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (endPos < length) {
            spannableString.setSpan(
                CustomTypefaceSpan(defaultTypeface),
                endPos,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    targetTextView.text = spannableString
}

fun String.containsSymbol(): Boolean {
    // Any surrogate half counts, so any character outside the Basic Multilingual Plane returns
    // true, as does any OTHER_SYMBOL character.
    this.let { input ->
        val length = input.length
        for (i in 0 until length) {
            val type = Character.getType(input[i])
            if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                return true
            }
        }
        return false
    }
}
