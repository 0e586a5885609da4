package app.ui.click;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.android.MainThreadDisposable;

import com.jakewharton.rxbinding2.internal.Preconditions;

import functional.Singleton;

// Emits an item on every click of the view until the subscription is disposed.
final class ViewClickObservable extends Observable<Object> {

    /**
     * Held so the listener can be attached on subscribe and cleared on dispose.
     */
    private final View view;

    ViewClickObservable(View view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        // A view keeps only one click listener, so a later subscription replaces this one and
        // takes over the clicks.
        ViewClickListener listener = new ViewClickListener(view, observer);
        observer.onSubscribe(listener);
        view.setOnClickListener(listener);
    }

    static final class ViewClickListener extends MainThreadDisposable implements View.OnClickListener {
        private final View view;
        private final Observer<? super Object> observer;

        ViewClickListener(View view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        // Detaches the click listener on dispose.
        @Override
        protected void onDispose() {
            // This clears whatever listener the view has at that moment, even one set after this
            // subscription.
            view.setOnClickListener(null);
        }

        @Override
        public void onClick(View v) {
            if (!isDisposed()) {
                // Every click emits the same Singleton.INSTANCE value, so items do not tell clicks
                // apart.
                observer.onNext(Singleton.INSTANCE);
            }
        }
    }
}
