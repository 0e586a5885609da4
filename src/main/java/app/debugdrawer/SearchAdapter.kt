/*
 * Lists selector options with the platform's simple spinner row, and hands the click callback to
 * each row holder.
 */
package app.debugdrawer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrelor.foundation.debug.data.DebugSelectorOption

internal class SearchAdapter constructor(
    private var options: List<DebugSelectorOption>,
    private var onItemClickListener: (DebugSelectorOption) -> Unit): RecyclerView.Adapter<SelectorOptionViewHolder>() {

    override fun onBindViewHolder(holder: SelectorOptionViewHolder, position: Int) = bindOption(holder, position)

    private fun bindOption(holder: SelectorOptionViewHolder, i: Int) = holder.bind(options[i])

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SelectorOptionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_spinner_item, parent, false)
        return SelectorOptionViewHolder(view, onItemClickListener)
    }

    /**
     * The search uses this to show a filtered list; it replaces the whole list and redraws every
     * row, since no diff is computed.
     */
    fun setOptions(newList: List<DebugSelectorOption>) {
        this.options = newList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = options.size
}
