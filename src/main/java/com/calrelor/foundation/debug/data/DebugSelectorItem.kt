/*
 * Debug item that holds a fixed option list and a mutable selected option, with flags for restart
 * and search and a selection callback.
 */
package com.calrelor.foundation.debug.data

class DebugSelectorItem(
    override val title: String,
    val options: List<DebugSelectorOption>,
    var selectedOption: DebugSelectorOption,
    val requiresRestart: Boolean,
    val onSelected: (DebugSelectorOption) -> Unit,
    val searchEnabled: Boolean = false
) : DebugItem(title) {
    /**
     * Keeps the order of options; an empty list gives an empty result.
     */
    fun optionTitles(): List<String> {
        val titles = mutableListOf<String>()
        for (option in options) {
            titles.add(option.title)
        }
        return titles
    }
}
