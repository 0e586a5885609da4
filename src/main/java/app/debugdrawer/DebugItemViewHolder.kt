package app.debugdrawer

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base view holder for debug drawer items; also used for unknown view types.
 */
open class DebugItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
