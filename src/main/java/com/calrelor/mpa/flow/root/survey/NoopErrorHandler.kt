/*
 * Error callback that accepts any Throwable and discards it silently.
 */
package com.calrelor.mpa.flow.root.survey

internal object NoopErrorHandler : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
    }
}
