/*
 * Binds a titled text field to a DebugEditTextItem and reports each edit back to that item.
 */
package app.debugdrawer

import com.calrelor.rewards.R
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.calrelor.foundation.debug.data.DebugEditTextItem

internal class EditTextItemViewHolder(
    private val view: View
): DebugItemViewHolder(view) {

    lateinit var currentItem: DebugEditTextItem

    private val titleView: TextView = view.findViewById<TextView>(R.id.debugDrawerEditTextTitle)!!
    private val editText: EditText = view.findViewById<EditText>(R.id.debugDrawerEditText)!!

    init {
        // The watcher is attached once for each holder and reads currentItem at call time, so
        // after the holder is rebound it reports to the new item.
        editText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                editable?.let { currentItem.onTextChanged(it.toString()) }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

        })
    }

    fun bind(item: DebugEditTextItem) {
        currentItem = item
        titleView.text = currentItem.title
        // setText also fires the watcher, so each bind sends the item's own currentText back
        // through onTextChanged.
        editText.setText(currentItem.currentText)
    }
}
