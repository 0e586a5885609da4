/*
 * Shows one option's title in a padded platform text row and reports taps on that text with the
 * option bound last.
 */
package app.debugdrawer

import android.R
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrelor.foundation.debug.data.DebugSelectorOption

internal class SelectorOptionViewHolder
    constructor(
        private val view: View,
        private val onItemClickListener: (DebugSelectorOption) -> Unit
        )
    : RecyclerView.ViewHolder(view) {

    // setPadding takes pixels, not dp, and runs once when the holder is created.
    private val titleView: TextView = view.findViewById<TextView>(R.id.text1)!!.apply { setPadding(10, 20, 10, 20) }

    fun bind(item: DebugSelectorOption) {
        titleView.text = item.title
        titleView.setOnClickListener {
            onItemClickListener.invoke(item)
        }
    }
}
