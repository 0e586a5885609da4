package app.contrast

import android.graphics.Color
import app.survey.ThemeProvider
import javax.inject.Provider

/**
 * A checker class for calculating contrast ration between two colors.
 */
class ContrastChecker {

    /**
     * Must be assigned before minContrastRatio is read, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uiTheme: Provider<*>

    lateinit var colorHelper: ColorContrastHelper

    /**
     * Read from the theme on every access. uiTheme must hold a ThemeProvider, or the cast throws.
     */
    val minContrastRatio get() = (uiTheme.get() as ThemeProvider).lineSpacing

    /**
     * User to check when there is a need to found the most fitting color on canvas.
     */
    fun getContrastingColor(canvasColor: Int) =
        colorHelper.run {
            val whiteContrast =
                getContrastRatio(foreground = Color.WHITE, background = canvasColor)
            val blackContrast =
                getContrastRatio(foreground = Color.BLACK, background = canvasColor)
            // Ties go to white.
            when {
                blackContrast > whiteContrast -> Color.BLACK
                else -> Color.WHITE
            }
        }

    /**
     * Hex of black or white, whichever contrasts more with the canvas color.
     */
    fun getContrastingHex(canvasColor: Int) = colorHelper.run {
        val whiteContrast =
            getContrastRatio(foreground = Color.WHITE, background = canvasColor)
        val blackContrast =
            getContrastRatio(foreground = Color.BLACK, background = canvasColor)
        // Same choice as getContrastingColor, as an opaque hex string; ties give white.
        when {
            blackContrast > whiteContrast -> "#000000"
            else -> "#FFFFFF"
        }
    }

    /**
     * Whether the contrast ratio between the two colors reaches the minimum contrast ratio.
     */
    fun meetsContrast(foreground: Int, background: Int) =
        colorHelper.getContrastRatio(foreground, background) >= minContrastRatio

    /**
     * Ensure that the minimum color contract requirement is met for color accessibility.
     */
    fun ensureContrast(
        foreground: Int,
        background: Int,
        alpha: Int? = null
    ): Int {
        var correctColor = foreground

        // A ratio exactly equal to the minimum passes, and a passing foreground is returned
        // unchanged.
        if (!meetsContrast(foreground, background)) {
            // If the contrast between the two layers are below a certain level,
            // replace with highest contrast color of black or white.
            correctColor = getContrastingColor(background)
            // Alpha is applied only to the replacement black or white; a passing foreground keeps
            // its own alpha.
            if (alpha != null) {
                correctColor = colorHelper.setAlpha(alpha, correctColor)
            }
        }
        return correctColor
    }
}
