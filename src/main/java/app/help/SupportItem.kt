package app.help

/**
 * Shows text. The bold flag is private and is not read here.
 */
open class SupportItem(val text: String, private val isBold: Boolean)
