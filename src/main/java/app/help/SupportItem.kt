package app.help

/**
 * Shows text. The enabled flag is private and is not read here.
 */
open class SupportItem(val text: String, private val enabled: Boolean)
