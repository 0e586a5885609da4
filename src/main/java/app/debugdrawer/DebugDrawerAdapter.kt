/*
 * Shows a mixed list of debug items, using each item's layout resource id as its view type.
 * getItemViewType picks a layout from the item's class. onCreateViewHolder inflates that layout
 * and builds the matching holder, and bindItem casts the item back to the class that holder
 * expects. These three steps must agree: a layout id with no holder case gets a plain
 * DebugItemViewHolder, which bindItem leaves unbound.
 */
package app.debugdrawer

import com.calrelor.rewards.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.calrelor.foundation.debug.data.DebugButtonItem
import com.calrelor.foundation.debug.data.DebugEditTextItem
import com.calrelor.foundation.debug.data.DebugSelectorItem
import com.calrelor.foundation.debug.data.DebugToggleItem

/**
 * Adapter binds all sorts of items together using Any in the signatures.
 */
class DebugDrawerAdapter constructor(private val fragmentManager: FragmentManager): RecyclerView.Adapter<DebugItemViewHolder>() {

    private var items: MutableList<Any> = ArrayList()

    private fun getItem(i: Int): Any = items[i]

    override fun onBindViewHolder(holder: DebugItemViewHolder, i: Int) = bindItem(holder, i)

    private fun bindItem(holder: DebugItemViewHolder, i: Int) {
        // The holder's class follows from the view type computed for this position, so each cast
        // fits the item; a plain DebugItemViewHolder matches no branch and stays empty.
        when(holder) {
            is ToggleItemViewHolder -> holder.bind(getItem(i) as DebugToggleItem)
            is PlainSelectorItemViewHolder -> holder.bind(getItem(i) as DebugSelectorItem)
            is ButtonItemViewHolder -> holder.bind(getItem(i) as DebugButtonItem)
            is EditTextItemViewHolder -> holder.bind(getItem(i) as DebugEditTextItem)
            is SelectorItemViewHolder -> holder.bind(getItem(i) as DebugSelectorItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): DebugItemViewHolder {
        // i is the view type, which is a layout resource id, so it can be inflated directly.
        val v = LayoutInflater.from(parent.context).inflate(i, parent, false)
        return when(i) {
            // The toggle layout's root view must be a SwitchCompat, or this cast throws.
            R.layout.toggle_item_type -> ToggleItemViewHolder(v as SwitchCompat)
            R.layout.selector_item_type -> PlainSelectorItemViewHolder(v)
            R.layout.search_selector_item_type -> SelectorItemViewHolder(v, fragmentManager)
            R.layout.button_item_type -> ButtonItemViewHolder(v)
            R.layout.edit_text_item_type -> EditTextItemViewHolder(v)
            else -> DebugItemViewHolder(v)
        }
    }

    fun setItems(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(i: Int): Int {
        val item = getItem(i)
        // Selector items split on searchEnabled: true picks the search layout and false the plain
        // one; any other class throws, so setItems must only receive these item types.
        return when {
            item is DebugToggleItem -> R.layout.toggle_item_type
            (item is DebugSelectorItem) && item.searchEnabled -> R.layout.search_selector_item_type
            (item is DebugSelectorItem) && !item.searchEnabled -> R.layout.selector_item_type
            item is DebugButtonItem -> R.layout.button_item_type
            item is DebugEditTextItem -> R.layout.edit_text_item_type
            else -> throw RuntimeException("Unsupported debug drawer item type")
        }
    }
}
