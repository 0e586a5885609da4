/*
 * A SupportItem whose text is the title, created with isBold false.
 */
package app.help

data class HelpCenterSupportItem(val title: String) : SupportItem(title, false)
