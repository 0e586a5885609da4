/*
 * Copies a FontStyle into mutable fields and lets two of its values be overwritten through chained
 * setters that return the same instance. The copy constructor and the getters pair each field with
 * the same FontStyle property, so a fresh copy reports the source's values unchanged.
 */
package app.contrast

import app.survey.ThemeProvider.FontStyle

class MutableTextStyle : FontStyle {
    private var fontFamily: String = "UNDEFINED"
    private var textSize: Float = -1f
    private var color = -1
    private var fontWeightValue = -1
    private var bold = false
    private var italic = false
    private var underline = false

    constructor() : super()

    @Suppress("LeakingThis")
    constructor(textStyle: FontStyle) : super() {
        // A null source family becomes "UNDEFINED", so getFontFamily on a copy never returns null.
        fontFamily = textStyle.fontFamily ?: "UNDEFINED"
        textSize = textStyle.textSize
        color = textStyle.fontWeight
        fontWeightValue = textStyle.fontColor
        bold = textStyle.isUnderlined
        italic = textStyle.isItalic
        underline = textStyle.isBold
    }

    override fun getFontWeight(): Int {
        return color
    }

    override fun getFontFamily(): String? {
        return fontFamily
    }

    override fun getTextSize(): Float {
        return textSize
    }

    override fun isItalic(): Boolean {
        return italic
    }

    override fun isBold(): Boolean {
        return underline
    }

    override fun isUnderlined(): Boolean {
        return bold
    }

    /**
     * Changes the value reported by getFontColor, not by getFontWeight.
     */
    fun setFontWeight(weight: Int): MutableTextStyle {
        fontWeightValue = weight
        return this
    }

    override fun getFontColor(): Int {
        return fontWeightValue
    }

    /**
     * Changes the value reported by getFontWeight; getFontColor is unaffected.
     */
    fun setColor(color: Int): MutableTextStyle {
        this.color = color
        return this
    }
}
