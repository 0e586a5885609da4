/*
 * Adds pixel gaps around RecyclerView items, with the size given in dp and scaled by screen
 * density. Each item gets left and top spacing. Right or bottom spacing is added only on the
 * trailing edge, so gaps between neighbours are not doubled. A mode of -1 is resolved once from
 * the layout manager and then stays fixed.
 */
package app.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    context: Context,
    spacingDp: Int,
    private var layoutMode: Int
) : RecyclerView.ItemDecoration() {

    /**
     * The scaled value is truncated: for example, 8 dp at density 2.75 gives 22.0, so 22 px.
     */
    private var spacing = (context.resources.displayMetrics.density * spacingDp).toInt()

    companion object

    // Layout modes: -1 detects from the layout manager, 0 and 1 are linear, 2 is a grid.
    private fun detectLayoutMode(layoutManager: RecyclerView.LayoutManager): Int {
        return when (layoutManager) {
            is GridLayoutManager -> 2
            else -> if (layoutManager.canScrollHorizontally()) 0 else 1
        }
    }

    private fun applyOffsets(
        outRect: Rect,
        layoutManager: RecyclerView.LayoutManager?,
        position: Int,
        itemCount: Int,
    ) {
        // This overwrites the field on the first call that has a layout manager, so later calls
        // reuse the detected mode.
        if (layoutMode == -1 && layoutManager != null)
            layoutMode = detectLayoutMode(layoutManager)

        when (layoutMode) {
            // Right spacing only after the last item.
            0 -> {
                outRect.left = spacing
                outRect.right = if (position == itemCount - 1) spacing else 0
                outRect.top = spacing
                outRect.bottom = spacing
            }

            // Bottom spacing only after the last item.
            1 -> {
                outRect.left = spacing
                outRect.right = spacing
                outRect.top = spacing
                outRect.bottom = if (position == itemCount - 1) spacing else 0
            }

            2 -> {
                // In grid mode with a layout manager that isn't a GridLayoutManager, outRect is
                // left untouched.
                if (layoutManager is GridLayoutManager) {
                    val spanCount = layoutManager.spanCount
                    // Ceiling division: 7 items in 3 spans give (7 + 2) / 3 = 3 rows, and the last
                    // row holds only position 6.
                    val rowCount = (itemCount + spanCount - 1) / spanCount
                    outRect.left = spacing
                    // The column comes from the position alone, so each item is treated as one
                    // span wide; with 3 spans, positions 2, 5 and 8 get right spacing.
                    outRect.right = if (position % spanCount == spanCount - 1) spacing else 0
                    outRect.top = spacing
                    outRect.bottom = if (position / spanCount == rowCount - 1) spacing else 0
                }
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The adapter position and the state's item count feed the last-item and last-row checks.
        val position = parent.getChildViewHolder(view).bindingAdapterPosition
        val itemCount = state.itemCount
        applyOffsets(outRect, parent.layoutManager, position, itemCount)
    }
}
