package app.callback;

import android.view.View;

/**
 * The click listener that data-binding classes put on their clickable views: it hands each click on
 * to its binding together with the source id the view was given.
 */
public final class BindingClickListener implements View.OnClickListener {

    /** Receives the click with the source id of the view. */
    public interface Listener {
        void onClick(int sourceId, View view);
    }

    private final Listener listener;
    private final int sourceId;

    public BindingClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }
}
