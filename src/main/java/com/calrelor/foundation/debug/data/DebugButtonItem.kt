/*
 * Debug item that pairs a title with a no-argument callback, onTapped.
 */
package com.calrelor.foundation.debug.data

class DebugButtonItem(
    override val title: String,
    val onTapped: () -> Unit
) : DebugItem(title)
