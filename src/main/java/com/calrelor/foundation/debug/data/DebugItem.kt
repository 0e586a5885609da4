/*
 * Base type for debug items; each subclass shown here overrides its open title.
 */
package com.calrelor.foundation.debug.data

open class DebugItem(
    open val title: String
)
