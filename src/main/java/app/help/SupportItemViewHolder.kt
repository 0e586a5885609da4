/*
 * Base list holder; subclasses show a SupportItem in bind.
 */
package app.help

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open abstract class SupportItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
{
    abstract fun bind(item: SupportItem)
}
