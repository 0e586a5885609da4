/*
 * Shows a button item's title and, on tap, calls onTapped on whichever item was bound last,
 * because the listener reads currentItem when clicked.
 */
package app.debugdrawer

import com.calrelor.rewards.R
import android.view.View
import android.widget.Button
import com.calrelor.foundation.debug.data.DebugButtonItem

internal class ButtonItemViewHolder(
    private val view: View
): DebugItemViewHolder(view) {

    lateinit var currentItem: DebugButtonItem

    private val button: Button = view.findViewById<Button>(R.id.debugDrawerButton)!!

    fun bind(item: DebugButtonItem) {
        this.currentItem = item
        button.text = currentItem.title
        button.setOnClickListener { currentItem.onTapped() }
    }
}
