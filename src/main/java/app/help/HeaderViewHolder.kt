/*
 * Header row: writes the item text into helpHeader, or does nothing if that view is absent.
 */
package app.help

import android.view.View
import android.widget.TextView
import com.calrelor.rewards.R

internal class HeaderViewHolder(itemView: View) : SupportItemViewHolder(itemView) {

    override fun bind(item: SupportItem) {
        itemView.findViewById<TextView>(R.id.helpHeader)?.text = item.text
    }
}
