/*
 * Debug item that carries the current text and a callback that receives new text.
 */
package com.calrelor.foundation.debug.data

data class DebugEditTextItem(
    override val title: String,
    val currentText: String,
    val onTextChanged: (String) -> Unit
) : DebugItem(title)
