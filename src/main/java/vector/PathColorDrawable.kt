/*
 * A Drawable that parses a vector drawable's XML itself and draws its paths with one shared Paint,
 * so that each path's fill and stroke colours can change at run time. The constructor walks the
 * XML once. It takes the size and viewport from the vector tag and creates one VectorPath per path
 * tag, in document order, which is also the drawing order. draw scales viewport coordinates to the
 * bounds and paints each path's fill, then its stroke. Colour changes appear on the next draw,
 * because nothing here invalidates the drawable.
 */
package vector

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.graphics.PathParser
import org.xmlpull.v1.XmlPullParser

/**
 * Draws a `<vector>` drawable resource whose named `<path>` elements can be recoloured one by one
 * (findPath / getPath, then setFillColor / setStrokeColor).
 */
class PathColorDrawable(private val context: Context, @DrawableRes resId: Int) : Drawable() {

    /**
     * fill and stroke are ARGB ints, and zero means "not drawn", so a fully transparent black
     * colour is treated the same as no colour.
     */
    class VectorPath(val name: String?, val path: Path, internal var fill: Int, internal var stroke: Int, val strokeWidth: Float) {
        fun setFillColor(color: Int) { fill = color }
        fun setStrokeColor(color: Int) { stroke = color }
    }

    private val paths = mutableListOf<VectorPath>()
    private var width = 0f
    private var height = 0f
    /**
     * These defaults of 1 last only while no vector tag has been read; a vector tag that lacks the
     * attribute sets the value to 0.
     */
    private var viewportWidth = 1f
    private var viewportHeight = 1f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The alpha from setAlpha, in the range 0 to 255, which draw combines with each colour's own
     * alpha.
     */
    private var drawAlpha = 255

    init {
        val parser = context.resources.getXml(resId)
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            // Only vector and path tags are matched, so the transforms of groups and clip paths
            // are not applied.
            if (event == XmlPullParser.START_TAG) when (parser.name) {
                "vector" -> {
                    width = number(parser.getAttributeValue(NS, "width"))
                    height = number(parser.getAttributeValue(NS, "height"))
                    viewportWidth = number(parser.getAttributeValue(NS, "viewportWidth"))
                    viewportHeight = number(parser.getAttributeValue(NS, "viewportHeight"))
                }
                "path" -> paths.add(VectorPath(
                    parser.getAttributeValue(NS, "name"),
                    PathParser.createPathFromPathData(parser.getAttributeValue(NS, "pathData")),
                    color(parser, "fillColor"), color(parser, "strokeColor"),
                    number(parser.getAttributeValue(NS, "strokeWidth"))))
            }
            event = parser.next()
        }
        parser.close()
    }

    /** The path named [name]; throws when the vector has none. */
    fun findPath(name: String): VectorPath = paths.first { it.name == name }

    fun getPath(name: String): VectorPath = findPath(name)

    private fun color(parser: android.content.res.XmlResourceParser, attr: String): Int {
        // A colour given as a resource reference produces a non-zero id and is resolved through
        // the context. Otherwise, the raw attribute text is parsed.
        val res = parser.getAttributeResourceValue(NS, attr, 0)
        if (res != 0) return context.getColor(res)
        val value = parser.getAttributeValue(NS, attr) ?: return 0
        // A hex value such as "#FF00FF00" goes to Color.parseColor; any other text is read as a
        // decimal number and narrowed to an Int.
        return if (value.startsWith("#")) android.graphics.Color.parseColor(value) else value.toLong().toInt()
    }

    /**
     * Keeps only the leading numeric part, so "24dp" gives 24 and "1.5" gives 1.5. A missing or
     * non-numeric value gives 0.
     */
    private fun number(value: String?): Float =
        value?.let { Regex("^-?[0-9.]+").find(it)?.value?.toFloat() } ?: 0f

    /**
     * width is in dp from the vector tag, and multiplying by density converts it to pixels. For
     * example, a width of 24 at density 2 gives 48.
     */
    override fun getIntrinsicWidth() = (width * context.resources.displayMetrics.density).toInt()

    override fun getIntrinsicHeight() = (height * context.resources.displayMetrics.density).toInt()

    override fun draw(canvas: Canvas) {
        val save = canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        // Maps viewport units to pixels in the bounds. For example, a 24 by 24 viewport in 48 by
        // 48 bounds scales by 2 on each axis, so stroke widths double as well.
        canvas.scale(bounds.width() / viewportWidth, bounds.height() / viewportHeight)
        for (p in paths) {
            if (p.fill != 0) {
                paint.style = Paint.Style.FILL
                paint.color = p.fill
                // Combines the colour's alpha with drawAlpha. A colour alpha of 128 stays 128 when
                // drawAlpha is 255, and becomes 64 when drawAlpha is 128.
                paint.alpha = android.graphics.Color.alpha(p.fill) * drawAlpha / 255
                canvas.drawPath(p.path, paint)
            }
            if (p.stroke != 0 && p.strokeWidth > 0) {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = p.strokeWidth
                paint.color = p.stroke
                paint.alpha = android.graphics.Color.alpha(p.stroke) * drawAlpha / 255
                canvas.drawPath(p.path, paint)
            }
        }
        // Undoes the translate and scale, leaving the caller's canvas as it was before draw.
        canvas.restoreToCount(save)
    }

    override fun setAlpha(alpha: Int) { drawAlpha = alpha; paint.alpha = alpha }

    override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    companion object {
        private const val NS = "http://schemas.android.com/apk/res/android"
    }
}
