/*
 * Shows payout options in a RecyclerView, fed by the presenter's rewardOptions stream.
 * setViewModel must run before any view holder is created, since holders receive the lateinit
 * presenter; each emission is sorted and diffed against the current list so only changed rows are
 * notified.
 */
package app.payout

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ext.disposeBy
import app.ext.inflate
import com.calrelor.mpa.data.models.PayoutOption
import com.calrelor.rewards.R
import app.logging.Logger2

internal class PayoutOptionAdapter : RecyclerView.Adapter<PayoutOptionViewHolder>() {
    private lateinit var viewModel: PayoutPresenter

    private var options: List<PayoutOption> = ArrayList()

    private fun updateOptions(newOptions: List<PayoutOption>) {
        // The old list is captured before replacement so the diff compares against what the
        // adapter last showed.
        val oldOptions = options
        options = ArrayList(newOptions)
        DiffUtil.calculateDiff(PayoutOptionDiffCallback(oldOptions, newOptions)).dispatchUpdatesTo(this)
    }

    fun setViewModel(viewModel: PayoutPresenter) {
        this.viewModel = viewModel
        // Sorting by id descending turns ids 1, 3, 2 into 3, 2, 1; the subscription is disposed
        // with the presenter's dispose bag.
        viewModel.rewardOptions.subscribe { payoutOptions: List<PayoutOption> -> updateOptions(payoutOptions.sortedByDescending { it.id }) }
            .disposeBy(viewModel.disposeBag)
    }

    override fun onBindViewHolder(holder: PayoutOptionViewHolder, position: Int) {
        holder.bind(options[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayoutOptionViewHolder {
        val view = parent.inflate(R.layout.item_gift_card)
        return PayoutOptionViewHolder(viewModel, view)
    }

    override fun getItemCount(): Int = options.size

    internal class PayoutOptionDiffCallback(private val oldOptions: List<PayoutOption>, private val newOptions: List<PayoutOption>) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            Logger2.log("Old gift card options size: " + oldOptions.size)
            return oldOptions.size
        }

        override fun getNewListSize(): Int {
            Logger2.log("New gift card options size: " + newOptions.size)
            return newOptions.size
        }

        /**
         * Rows with an equal id count as one item, so a changed heading updates that row in place
         * rather than removing and inserting it.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldOptions[oldItemPosition].id == newOptions[newItemPosition].id

        /**
         * Contents compare the whole option; an item differing in any field is rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldOptions[oldItemPosition] == newOptions[newItemPosition]
    }
}
