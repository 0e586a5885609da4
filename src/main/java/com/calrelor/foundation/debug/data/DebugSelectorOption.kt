/*
 * Title and value strings; as a data class it compares by both fields.
 */
package com.calrelor.foundation.debug.data

data class DebugSelectorOption(
    val title: String,
    val value: String
)
