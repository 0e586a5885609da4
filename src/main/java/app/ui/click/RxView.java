package app.ui.click;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;

/**
 * Click streams of views.
 */
public final class RxView {

    private RxView() {
    }

    /**
     * Emits on every click of {@code view} until disposed; the stream holds the view until then.
     */
    public static Observable<Object> clicks(View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new ViewClickObservable(view);
    }
}
