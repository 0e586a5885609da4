/*
 * Applies a given Typeface to the paint both when measuring and when drawing, so measured widths
 * match the rendered glyphs.
 */
package app.ui

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(private val typeface: Typeface) : TypefaceSpan("") {

    private fun applyTypeface(paint: Paint) {
        paint.typeface = typeface
    }

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint)
    }
}
