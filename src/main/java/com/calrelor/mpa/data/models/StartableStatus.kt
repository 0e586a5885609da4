/*
 * Lists the possible start-check outcomes as singleton subclasses of a sealed class, each mapped
 * to a display label by toString.
 */
package com.calrelor.mpa.data.models

sealed class StartableStatus {
    object Open: StartableStatus()
    object Closed: StartableStatus()
    object InvalidUrl: StartableStatus()
    object Expired: StartableStatus()
    object AllowedDomainsViolation: StartableStatus()
    object Error: StartableStatus()

    override fun toString(): String {
        /**
         * The when covers every sealed subclass, so adding a subclass without a label here stops
         * compilation.
         */
        return when (this) {
            is Open -> "Open"
            is Closed -> "Closed"
            is InvalidUrl -> "Invalid URL"
            is Expired -> "Expired"
            is AllowedDomainsViolation -> "Allowed Domains Violation"
            is Error -> "Error"
        }
    }
}
