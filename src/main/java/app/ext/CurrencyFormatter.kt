package app.ext

import java.text.NumberFormat
import java.util.Locale

/**
 * Formats an amount held in cents as US dollars: 1250 gives "$12.50". A null amount gives null.
 */
object Formatter {
    fun format(cents: Int?): String? =
        cents?.let { NumberFormat.getCurrencyInstance(Locale.US).format(it / 100.0) }
}

fun Int?.asCurrency(): String? = Formatter.format(this)

fun Int?.toCurrency(): String? = Formatter.format(this)

fun Int?.formatCurrency(): String? = Formatter.format(this)

fun Int?.toFormattedString(): String? = Formatter.format(this)
