/*
 * String helpers for lenient integer parsing and host-resolution failure text.
 */
package app.ext

fun String.parseIntOrNull(): Int? = try {
    this.toInt()
} catch (e: Exception) {
    null
}

fun String.containsUnableToResolveHost(): Boolean = this.contains("Unable to resolve host")
