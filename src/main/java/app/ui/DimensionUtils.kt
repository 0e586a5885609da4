package app.ui

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Pixel conversions for dimensions read from resources or given in dp.
 */
object DimensionUtils {

    /** A dimension in pixels, truncated to whole pixels. */
    @JvmStatic
    fun toInt(pixels: Float): Int = pixels.toInt()

    /** A dimension in pixels rounded to the nearest whole pixel, at least 1 for a positive size. */
    @JvmStatic
    fun roundPixels(pixels: Float): Int = if (pixels > 0f) maxOf(1, pixels.roundToInt()) else pixels.roundToInt()

    /** A length in dp as whole pixels of the current display. */
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
