/*
 * Appends text, prefixing separator and a space unless the builder is empty.
 */
package text

fun StringBuilder.appendWithSeparator(string: String, separator: String): StringBuilder = apply {
    if (isEmpty()) append(string)
    else append("$separator $string")
}
