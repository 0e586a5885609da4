/*
 * Connects RecyclerView drag gestures to a SwipeListener, here RankingFieldView. onSelectedChanged
 * reports the start of a drag, onMove reports each step over another row, and clearView reports
 * the release. No swipe directions are enabled.
 */
package com.calrelor.nre.ui.widget;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RankingSwipeCallback extends ItemTouchHelper.Callback {

    SwipeListener listener;

    public RankingSwipeCallback(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking from the
        // new position.
        listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The cast assumes the RecyclerView holds RankingFieldView's holders. In makeFlag, 2 is
        // the drag action state and 3 combines the up and down directions.
        boolean selected = ((RankingFieldView.RankingViewHolder)viewHolder).selected;
        // rows marked as NA cannot be dragged
        return makeFlag(2, !selected ? 3 : 0);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // super runs first so the view's drag state is reset before the listener saves the new
        // order.
        listener.onItemCleared(viewHolder);
    }

    interface SwipeListener {
        void onItemCleared(RecyclerView.ViewHolder viewHolder);
        void onItemSelected2(RecyclerView.ViewHolder viewHolder);
        void onItemMoved(int from, int to);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only drag starts are reported; when a drag ends, the holder passed in is null.
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            listener.onItemSelected2(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

}
