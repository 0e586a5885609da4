/*
 * Debug item with a mutable boolean state and a toggle callback that can be replaced.
 */
package com.calrelor.foundation.debug.data

class DebugToggleItem(
    override val title: String,
    var selected: Boolean,
    var onToggled: (Boolean) -> Unit
) : DebugItem(title)
