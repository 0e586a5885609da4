package app.ui.click;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;

import functional.b_2;
import functional.c_2;

// Emits an item on every click of the view until the subscription is disposed.
final class ViewClickObservable extends Observable {

    /**
     * Held so the listener can be attached on subscribe and cleared on dispose.
     */
    private final View view;

    ViewClickObservable(View view) {
        this.view = view;
    }

    @Override
    protected void k0(k_2 observer) {
        if (!c_2.a(observer)) {
            return;
        }
        // A view keeps only one click listener, so a later subscription replaces this one and
        // takes over the clicks.
        ViewClickListener listener = new ViewClickListener(view, observer);
        observer.c(listener);
        view.setOnClickListener(listener);
    }

    static final class ViewClickListener extends fm.a_2 implements View.OnClickListener {
        private final View view;
        private final k_2 observer;

        ViewClickListener(View view, k_2 observer) {
            this.view = view;
            this.observer = observer;
        }

        // Detaches the click listener on dispose.
        @Override
        protected void g() {
            // This clears whatever listener the view has at that moment, even one set after this
            // subscription.
            view.setOnClickListener(null);
        }

        @Override
        public void onClick(View v) {
            if (!f()) {
                // Every click emits the same b_2.INSTANCE value, so items do not tell clicks
                // apart.
                observer.d(b_2.INSTANCE);
            }
        }
    }
}
