package app.contrast

import android.content.Context
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import java.util.HashMap

/**
 * Helper for blending colors and calculating the contrast ratio between two colors.
 */
class ColorContrastHelper {

    private val cache = HashMap<Any, Any>()

    lateinit var context: Context

    /**
     * True for any alpha below 255, so semi-transparent colors count as transparent too.
     */
    private fun isTransparent(color: Int) =
        Color.alpha(color).let { it == 0 || it < 255 }

    fun setAlpha(alpha: Int, color: Int) = ColorUtils.setAlphaComponent(color, alpha)

    /** RGB color without an alpha channel. */
    class RgbColor(
        val red: Int,
        val green: Int,
        val blue: Int
    ) {
        override fun equals(other: Any?) = if (this === other) true else when {
            other !is RgbColor -> false
            red != other.red -> false
            green != other.green -> false
            blue != other.blue -> false
            else -> true
        }

        // Combines the same three channels that equals compares, so equal colors hash equally.
        override fun hashCode() = ((red.hashCode() * 31) + green.hashCode()) * 31 + blue.hashCode()

        override fun toString(): String {
            return "RGB(red=$red, green=$green, blue=$blue)"
        }
    }

    /**
     * [AlphaColor] holds an alpha channel on top of the color channels.
     */
    class AlphaColor(
        private val alpha: Int,
        private var red: Int,
        private val green: Int,
        private val blue: Int
    ) {

        /**
         * Unpacks an ARGB int. For example, 0x80FF0000 gives alpha 128, red 255, green 0 and blue
         * 0.
         */
        constructor(colorInt: Int) : this(
            // Alpha Channels
            colorInt shr 24 and 0xff,
            // Color Channels
            // Red Channel
            colorInt shr 16 and 0xff,
            // Green Channel
            colorInt shr 8 and 0xff,
            // Blue Channel
            colorInt and 0xff
        )

        /**
         * Computed once at construction and drops alpha.
         */
        val rgb = RgbColor(red, green, blue)

        /**
         * Implementing the conversion algorithm based on Porter-Duff specs
         */
        fun blendOnto(background: RgbColor): RgbColor {
            // The two weights sum to 1: alpha 255 yields the foreground channels and alpha 0 the
            // background's. toInt() truncates rather than rounds.
            val r = alpha / 255f
            val r1 = (255 - alpha) / 255f

            val newRed = (red * r + background.red * r1).toInt()
            val newGreen = (green * r + background.green * r1).toInt()
            val newBlue = (blue * r + background.blue * r1).toInt()
            return RgbColor(newRed, newGreen, newBlue)
        }

        /**
         * Matches only a packed ARGB Int with identical channels; another AlphaColor is never
         * equal unless it is the same instance.
         */
        override fun equals(other: Any?) = if (this === other) true else when {
            other == null -> false
            other is Int -> {
                val a = other shr 24 and 0xff
                val r = other shr 16 and 0xff
                val g = other shr 8 and 0xff
                val b = other and 0xff
                when {
                    // Color Channels
                    this.red != r -> false
                    this.green != g -> false
                    this.blue != b -> false
                    // Alpha Channel
                    this.alpha != a -> false
                    else -> true
                }
            }
            else -> false
        }
    }

    /**
     * A helper method to convert a color object with no Alpha to a color int with the given Alpha.
     */
    fun RgbColor.toColorInt(alphaChannel: Int): Int {
        // Masking keeps only the low 8 bits, so out-of-range values wrap rather than clamp: 256
        // becomes 0 and -1 becomes 255.
        val clampedAlpha = alphaChannel and 0xff

        val clampedRed = red and 0xff
        val clampedGreen = green and 0xff
        val clampedBlue = blue and 0xff
        return (clampedAlpha shl 24) or (clampedRed shl 16) or (clampedGreen shl 8) or clampedBlue
    }

    /**
     * Blends the foreground color onto the background color, which is first blended onto white.
     */
    fun compositeOver(foreground: Int, background: Int): Int = AlphaColor(background)
        .blendOnto(background = AlphaColor(Color.WHITE).rgb)
        .let(AlphaColor(foreground)::blendOnto)
        .toColorInt(alphaChannel = 255)

    /**
     * Return the android platform default contrast calculator result.
     */
    fun getContrastRatio(foreground: Int, background: Int): Float = (background
            .run { if (isTransparent(this)) compositeOver(this, Color.WHITE) else this }
            .run {
                // The foreground is composited over the already flattened background only when its
                // alpha is below 255; opaque colors pass through unchanged.
                when {
                    // When the foreground color is transparent
                    isTransparent(foreground) -> compositeOver(foreground, this)
                    else -> foreground
                }
            } to background.run { if (isTransparent(this)) compositeOver(this, Color.WHITE) else this }).let {
            // ColorUtils.calculateContrast throws unless the background is opaque. Both sides are
            // first flattened to alpha 255 through compositeOver, so the result lies between 1 and
            // 21.
            ColorUtils.calculateContrast(it.first, it.second).toFloat()
        }
}
