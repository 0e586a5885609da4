/*
 * Contact row: shows the item text and, on each click that passes throttleClicks, asks the view
 * model to contact support.
 */
package app.help

import android.view.View
import android.widget.TextView
import app.ext.disposeBy
import app.ext.subscribeNextOnly
import app.ext.throttleClicks
import com.jakewharton.rxbinding2.view.clicks
import com.calrelor.rewards.R

internal class ContactViewHolder(itemView: View, viewModel: HelpCenterViewModel) : SupportItemViewHolder(itemView) {

    private val articleView: TextView = itemView.findViewById<TextView>(R.id.article)!!

    init {
        val clicks = itemView.clicks()

        // The subscription is held by the view model's disposeBag, not by this holder.
        clicks.throttleClicks().subscribeNextOnly { _ ->
            viewModel.contactSupport()
        }.disposeBy(viewModel.disposeBag)
    }

    override fun bind(item: SupportItem) {
        articleView.text = item.text
    }
}
