/*
 * Shows a selector's title and current choice, and a tap on it opens SearchDebugFragment over the
 * selector's options. The chosen option is stored on the item, reported through onSelected and
 * written to the selection text.
 */
package app.debugdrawer

import com.calrelor.rewards.R
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.calrelor.foundation.debug.data.DebugSelectorItem

internal class SelectorItemViewHolder(
    private val view: View, private val fragmentManager: FragmentManager
): DebugItemViewHolder(view) {

    private val titleView: TextView = view.findViewById<TextView>(R.id.dropDownTitle)!!
    private val dropDownSelector: RelativeLayout = view.findViewById<RelativeLayout>(R.id.dropDownSelector)!!
    val selectionView: TextView = view.findViewById<TextView>(R.id.selection)!!

    fun bind(item: DebugSelectorItem) {
        titleView.text = item.title
        selectionView.text = item.selectedOption.title
        dropDownSelector.setOnClickListener {
            SearchDebugFragment
                .show(fragmentManager, item.options) { optionSelected ->
                    item.options.forEach {
                        if (it == optionSelected) {
                            item.selectedOption = it
                            item.onSelected(it)
                            selectionView.text = optionSelected.title
                        }
                    }
                }

        }
    }
}
