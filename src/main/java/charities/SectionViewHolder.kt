/*
 * Renders one section tab and pushes its title into the presenter's selectedSection when it is
 * tapped.
 */
package charities

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.clicks
import app.ext.bindSubject
import app.ext.disposeBy
import java.util.concurrent.TimeUnit
import app.logging.Logger2

class SectionViewHolder(
    itemView: View,
    viewModel: CharitySelectionPresenter
) : RecyclerView.ViewHolder(itemView) {

    private var title = ""
    private var selected: Boolean = false

    init {
        // Taps within 500 ms of the last accepted one are dropped. Each accepted tap emits the
        // title from the most recent bind.
        itemView.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .map {
                Logger2.log(title)
                title
            }
            .bindSubject(viewModel.selectedSection)
            .disposeBy(viewModel.disposeBag)
    }

    fun bind(title: String, selected: Boolean) {
        this.title = title
        this.selected = selected
        itemView.apply {
            // The cast requires the root of the inflated section layout to be a TextView;
            // otherwise it throws ClassCastException.
            this as TextView
            this.isSelected = this@SectionViewHolder.selected
            text = title
        }
    }
}
