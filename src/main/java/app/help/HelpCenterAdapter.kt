/*
 * Fills a RecyclerView with help-center rows built from the view model's topics. Each topic
 * becomes a bold header followed by its article rows, and a fixed Support header and contact
 * button come last. setViewModel must run before holders are created, because article and contact
 * holders get the lateinit view model. Each new topic list replaces the rows through a DiffUtil
 * diff.
 */
package app.help

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ext.addToContainer
import app.ext.inflate
import com.calrelor.rewards.R

class HelpCenterAdapter(context: Context) : RecyclerView.Adapter<SupportItemViewHolder>() {

    private lateinit var viewModel: HelpCenterViewModel
    private val headerItem = SupportItem(
        "Support", isBold = true
    )
    private val supportButtonItem= HelpCenterSupportItem(
        context.getString(R.string.contactSupportButtonTextMeHome)
    )

    /**
     * Until topics arrive, only the Support header and the contact button are shown.
     */
    private var items: MutableList<SupportItem> = mutableListOf(headerItem, supportButtonItem)

    /**
     * Appends the fixed rows to the caller's list, changing it in place. For example, two topics
     * with three articles in total give 2 + 3 + 2 = 7 rows.
     */
    private fun replaceItems(items: MutableList<SupportItem>) {
        items.add(headerItem)
        items.add(supportButtonItem)

        val oldList = this.items
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {

            // Both checks use the same equals, so a changed item shows up as a removal plus an
            // insertion rather than an update. Article rows compare by their article.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] == items[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] == items[newItemPosition]
            }

            override fun getNewListSize() = items.size

            override fun getOldListSize() = oldList.size
        })
                .dispatchUpdatesTo(this)

        // The field is swapped after dispatching, and the diff callbacks read the captured old and
        // new lists rather than this field.
        this.items = items
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupportItemViewHolder {
        // The view type is the layout id from getItemViewType, so it is inflated directly. Any
        // other type falls back to a header holder.
        val view = parent.inflate(viewType, false)
        return when (viewType) {
            R.layout.item_help_center_article -> ArticleViewHolder(view, viewModel)
            R.layout.item_help_center_support_button -> ContactViewHolder(view, viewModel)
            else -> HeaderViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: SupportItemViewHolder, position: Int) =
            holder.bind(items[position])

    override fun getItemViewType(position: Int) = when(items[position]) {
        is HelpCenterArticleItem -> R.layout.item_help_center_article
        is HelpCenterSupportItem -> R.layout.item_help_center_support_button
        else -> R.layout.item_help_center_header
    }

    fun setViewModel(viewModel: HelpCenterViewModel) {
        this.viewModel = viewModel

        viewModel.topics
                // Flattens each topic into a bold header followed by its articles.
                .map { topics ->
                    val items = arrayListOf<SupportItem>()

                    topics.forEach {
                        items.add(SupportItem(
                                it.name,
                                isBold = true
                        ))

                        it.articles.forEach { article ->
                            items.add(
                                    HelpCenterArticleItem(
                                            article
                                    )
                            )
                        }
                    }
                    items
                }
                .subscribe { items ->
                    replaceItems(items)
                }
                .addToContainer(viewModel.disposeBag)
    }
}
