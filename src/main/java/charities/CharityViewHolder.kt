/*
 * Binds one charity card and reports taps on it to the presenter's charity selection relay.
 */
package charities

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.clicks
import com.calrelor.mpa.data.models.Charity
import com.calrelor.rewards.R
import app.ext.bindSubject
import app.ext.disposeBy
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class CharityViewHolder(
    private val viewModel: CharitySelectionPresenter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private lateinit var charity: Charity

    /**
     * The click stream is set up once per holder and maps each tap to the charity that was bound
     * last. A tap before the first bind would read the uninitialized lateinit field and throw. The
     * subscription lasts as long as the presenter's disposeBag.
     */
    init {
        itemView.clicks()
            .map { charity }
            .bindSubject(viewModel.getCharitySelectionRelay())
            .disposeBy(viewModel.disposeBag)
    }

    fun bind(charity: Charity) {
        this.charity = charity
        with(itemView) {
            findViewById<TextView>(R.id.charityName)!!.text = charity.name
            findViewById<TextView>(R.id.charityBody)!!.text = charity.description
            // Glide shows the placeholder drawable while the image loads and also when the load
            // fails.
            Glide.with(context).load(charity.imageUrl)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.charity_placeholder)
                        .error(R.drawable.charity_placeholder)
                )
                .into(findViewById<ImageView>(R.id.charityIcon)!!)
        }
    }
}
