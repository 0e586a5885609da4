/*
 * Shows a debug selector item as a titled spinner of its option titles. bind() preselects the
 * stored option, then writes a different pick back to the item and reports it through onSelected.
 */
package app.debugdrawer

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import com.calrelor.foundation.debug.data.DebugSelectorItem
import com.calrelor.rewards.R

/**
 * A debug selector without search: the item's options in a drop-down; picking another one stores
 * it on the item and reports it.
 */
internal class PlainSelectorItemViewHolder(
    view: View
): DebugItemViewHolder(view) {

    private val titleView: TextView = view.findViewById<TextView>(R.id.dropDownTitle)!!
    private val spinner: Spinner = view.findViewById<Spinner>(R.id.selectorSpinner)!!

    fun bind(item: DebugSelectorItem) {
        titleView.text = item.title
        spinner.onItemSelectedListener = null
        spinner.adapter = ArrayAdapter(spinner.context, android.R.layout.simple_spinner_dropdown_item, item.optionTitles())
        // An option that is not in the list gives indexOf -1, which coerceAtLeast turns into 0,
        // the first entry; false asks for no animation.
        spinner.setSelection(item.options.indexOf(item.selectedOption).coerceAtLeast(0), false)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val option = item.options[position]
                // A callback for the option already stored, such as one fired for the preselected
                // position, changes nothing and is not reported.
                if (option != item.selectedOption) {
                    item.selectedOption = option
                    item.onSelected(option)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
