/*
 * Shows charities in a RecyclerView and replaces the list whenever the presenter's
 * charitiesSubject emits. setViewModel links the adapter to the presenter, and each emitted list
 * is diffed against the current one so only changed rows are notified. Every view holder receives
 * the same presenter, so setViewModel has to run before the RecyclerView asks for its first
 * holder.
 */
package charities

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calrelor.mpa.data.models.Charity
import com.calrelor.rewards.R
import app.ext.disposeBy
import app.ext.inflate
import app.logging.Logger2

class CharityAdapter : RecyclerView.Adapter<CharityViewHolder>() {

    private var charities: List<Charity> = ArrayList()

    private lateinit var viewModel: CharitySelectionPresenter

    /**
     * The callback keeps the old list reference taken before reassignment. The new list is copied,
     * so later changes to the emitted list do not touch the adapter's data.
     */
    private fun replaceCharities(newCharities: List<Charity>) {
        val diffCallback = CharityDiffCallback(charities, newCharities)
        charities = ArrayList(newCharities)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = charities.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CharityViewHolder(
        viewModel,
        parent.inflate(R.layout.item_charity_card)
    )

    override fun onBindViewHolder(holder: CharityViewHolder, position: Int) {
        holder.bind(charities[position])
    }

    fun setViewModel(viewModel: CharitySelectionPresenter) {
        this.viewModel = viewModel
        viewModel.charitiesSubject.subscribe { replaceCharities(it) }.disposeBy(viewModel.disposeBag)
    }

    class CharityDiffCallback internal constructor(
        private val oldCharities: List<Charity>,
        private val newCharities: List<Charity>
    ) : DiffUtil.Callback() {
        override fun getNewListSize() = newCharities.size.also { Logger2.log("New charities size: $it") }

        override fun getOldListSize() = oldCharities.size.also { Logger2.log("Old charities size: $it") }

        /**
         * Rows count as the same charity when their ids match. Contents count as equal only when
         * both imageUrl and name match, so changes to other fields do not trigger a rebind.
         */
        override fun areItemsTheSame(oldPos: Int, newPos: Int) = oldCharities[oldPos].id == newCharities[newPos].id

        override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
            val oldCharity = oldCharities[oldPos]
            val newCharity = newCharities[newPos]

            return oldCharity.imageUrl == newCharity.imageUrl && oldCharity.name == newCharity.name
        }
    }
}
