/*
 * Holds per-currency overage values. The default map's first entry uses defaultCurrencyCode, so if
 * that code also appears later, such as JPY, the later value 10.0 wins.
 */
package app.plan

import java.util.Locale

data class UserPlanResponseOverage(
    val defaultCurrencyLocale: Locale = Locale.US,
    val defaultCurrencyCode: String = "USD",
    val defaultOverage: Double = 0.15,
    val currencyCodeMap: Map<String, Double> = mapOf(
        defaultCurrencyCode to defaultOverage,
        "JPY" to 10.0,
        "TRY" to 10.0,
        "SEK" to 1.0,
        "DKK" to 1.0,
        "NOK" to 1.0,
        "KRW" to 100.0,
        "TWD" to 5.0,
        "BRL" to 0.59
    )
)
