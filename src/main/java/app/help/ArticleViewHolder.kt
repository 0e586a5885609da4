/*
 * Shows one help article title and forwards each row click, as that article, into the view model's
 * articleClicks stream.
 */
package app.help

import android.view.View
import android.widget.TextView
import app.ext.bindSubject
import app.ext.disposeBy
import app.ext.throttleClicks
import com.jakewharton.rxbinding2.view.clicks
import com.calrelor.rewards.R

internal class ArticleViewHolder(itemView: View, viewModel: HelpCenterViewModel) : SupportItemViewHolder(itemView) {

    private val articleView: TextView = itemView.findViewById<TextView>(R.id.article)!!

    private lateinit var currentItem: HelpCenterArticleItem

    init {
        val clicks = itemView.clicks()

        // The click is mapped to the article when it happens, so bind must run before any click;
        // otherwise reading the lateinit currentItem throws.
        clicks.throttleClicks().map { currentItem.article }
            .bindSubject(viewModel.articleClicks)
            .disposeBy(viewModel.disposeBag)
    }

    override fun bind(item: SupportItem) {
        currentItem = item as HelpCenterArticleItem
        articleView.text = item.text
    }
}
