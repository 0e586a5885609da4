package app.debugdrawer

import androidx.appcompat.widget.SwitchCompat
import com.calrelor.foundation.debug.data.DebugToggleItem

/**
 * A debug switch: shows the item's title and state, and reports each change to the item.
 */
internal class ToggleItemViewHolder(
    private val switch: SwitchCompat
): DebugItemViewHolder(switch) {

    fun bind(item: DebugToggleItem) {
        // The listener is dropped while the recycled view takes the new item's state.
        switch.setOnCheckedChangeListener(null)
        switch.text = item.title
        switch.isChecked = item.selected
        switch.setOnCheckedChangeListener { _, checked ->
            item.selected = checked
            item.onToggled(checked)
        }
    }
}
