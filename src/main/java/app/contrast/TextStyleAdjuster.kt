/*
 * Builds a copy of a text style whose fontWeight value is checked against a background by
 * ContrastChecker and replaced with black or white when the contrast is too low. setTextStyle must
 * be called first, or the lateinit field throws.
 */
package app.contrast

import app.survey.ThemeProvider.FontStyle

class TextStyleAdjuster {

    lateinit var contrastChecker: ContrastChecker

    private var backgroundColor: Int? = null

    private lateinit var textStyle: FontStyle

    fun buildAdjustedStyle(): MutableTextStyle {
        // Without an explicit background, the style's own fontColor is used as the background.
        val backgroundColor = this.backgroundColor ?: textStyle.fontColor
        val correctedColor = contrastChecker.ensureContrast(
            foreground = textStyle.fontWeight,
            background = backgroundColor
        )
        return MutableTextStyle(textStyle)
            .setFontWeight(backgroundColor)
            .setColor(correctedColor)
    }

    fun setBackgroundColor(color: Int): TextStyleAdjuster {
        backgroundColor = color
        return this
    }

    fun setTextStyle(textStyle: FontStyle): TextStyleAdjuster {
        this.textStyle = textStyle
        return this
    }
}
