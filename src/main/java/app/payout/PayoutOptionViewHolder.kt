/*
 * Binds one payout option's heading, description and icon into a row and forwards row clicks to
 * the presenter's option subject.
 */
package app.payout

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.bindSubject
import app.ext.disposeBy
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding2.view.clicks
import com.calrelor.mpa.data.models.PayoutOption
import com.calrelor.rewards.R

internal class PayoutOptionViewHolder(private val viewModel: PayoutPresenter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private lateinit var payoutOption: PayoutOption

    fun bind(option: PayoutOption) {
        this.payoutOption = option
        itemView.findViewById<TextView>(R.id.giftCardName)!!.text = this.payoutOption.heading
        itemView.findViewById<TextView>(R.id.giftCardDesc)!!.text = this.payoutOption.description
        Glide.with(itemView.context)
            .load(if (option.id == 1) R.mipmap.calvara_gc else R.mipmap.amazon_gc_listing)
            .apply(
                RequestOptions().placeholder(R.drawable.illustration_rewards)
                    .error(R.drawable.illustration_rewards)
            )
            .into(itemView.findViewById<ImageView>(R.id.giftCardIcon))
    }

    init {
        // Subscribed once per holder; map reads payoutOption at click time, so a recycled holder
        // emits whatever bind set last, and bind must run before the first click.
        itemView.clicks().map { payoutOption }
            .bindSubject(viewModel.optionSubject)
            .disposeBy(viewModel.disposeBag)
    }
}
