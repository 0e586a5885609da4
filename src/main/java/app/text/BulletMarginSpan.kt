/*
 * Draws a filled round bullet in a paragraph's leading margin, only on the line where the span
 * starts.
 */
package app.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class BulletMarginSpan(
    private val radius: Int = 4,
    private val gap: Int = 2,
    private val indent: Int = 0
) : LeadingMarginSpan {

    private var circlePath: Path? = null

    /**
     * With the defaults this is 2*4 + 2 = 10 pixels on every line, so wrapped lines line up with
     * the first.
     */
    override fun getLeadingMargin(first: Boolean): Int = 2 * radius + gap

    override fun drawLeadingMargin(canvas: Canvas, paint: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?) {
        // Later lines of the span keep the margin but get no bullet.
        if ((text as Spanned).getSpanStart(this) == start) {
            val oldStyle = paint.style

            paint.style = Paint.Style.FILL
            // With a layout, the centre sits 2*radius above the baseline; without one, it sits
            // mid-line.
            val yPosition = if (layout != null) {
                val line = layout.getLineForOffset(start)
                layout.getLineBaseline(line) - 2f * radius
            } else {
                (top + bottom) / 2f
            }
            // dir is +1 or -1, so the centre sits one radius inside the margin edge.
            val xPosition = (x + dir * radius).toFloat()
            if (canvas.isHardwareAccelerated) {
                // Hardware-accelerated canvases draw a cached circle path instead of drawCircle
                if (circlePath == null) {
                    // Built once around the origin and moved into place by translate.
                    circlePath = Path().also {
                        it.addCircle(0f, 0f, radius.toFloat(), Path.Direction.CW)
                    }
                }
                canvas.save()
                canvas.translate(xPosition, yPosition)
                canvas.drawPath(circlePath!!, paint)
                canvas.restore()
            } else {
                canvas.drawCircle(xPosition, yPosition, radius.toFloat(), paint)
            }
            // Restores the style, because the same Paint goes on to draw the text.
            paint.style = oldStyle
        }
    }

    companion object {
        const val MARGIN_UNIT = 8
    }

}
