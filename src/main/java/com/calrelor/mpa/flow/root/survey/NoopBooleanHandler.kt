/*
 * Result callback that accepts a Boolean value and discards it.
 */
package com.calrelor.mpa.flow.root.survey

internal object NoopBooleanHandler : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
    }
}
