/*
 * Extends WebView so touch events can be reported, debounced, to a TouchListener. onTouchEvent
 * lets WebView handle the touch and, when a listener is set, pushes the event with its handled
 * flag into touchSubject. setListener builds that subject and its subscription, which waits for
 * 300 ms of quiet and then calls the listener on the Android main thread. Clearing the listener
 * drops the subject, so onTouchEvent stops publishing.
 */
package app.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;

import java.util.concurrent.TimeUnit;

/**
 * A WebView that publishes its touch events to a listener set with
 * {@link #setListener(TouchListener)}.
 */
public abstract class RichWebView extends WebView {

    /**
     * Null whenever no listener is set; onTouchEvent checks it before publishing.
     */
    private io.reactivex.subjects.PublishSubject touchSubject;

    private TouchListener listener;

    public RichWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Used inside the subscriber to read the listener at delivery time instead of capturing it
     * when subscribing.
     */
    static TouchListener resolveListener(final RichWebView richWebView) {
        return richWebView.listener;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(final int keyCode, final int repeatCount, final KeyEvent event) {
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // WebView handles the touch first so the published flag reflects its result; publishing
        // does not change the return value.
        final boolean handled = super.onTouchEvent(event);
        if (touchSubject != null) {
            touchSubject.onNext(new TouchEventWrapper(event, handled));
        }
        return handled;
    }

    public void setListener(final TouchListener listener) {
        this.listener = listener;
        if (listener == null) {
            touchSubject = null;
        } else {
            // Touch events are debounced by 300 ms before being delivered.
            touchSubject = io.reactivex.subjects.PublishSubject.create();
            // debounce passes on only the last event of a burst, e.g. touches at 0, 100 and 250 ms
            // give one call at about 550 ms carrying the 250 ms event, and delivery moves to the
            // main thread.
            touchSubject.debounce(300L, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer() {
                        public void onTouch(final TouchEventWrapper e) {
                            // Read at delivery time, so an event still pending when the listener
                            // is cleared finds null and is skipped.
                            final TouchListener listener = resolveListener(RichWebView.this);
                            final MotionEvent event = e.event;
                            if (listener != null) {
                                listener.onTouch(event, e.handled);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSubscribe(final io.reactivex.disposables.Disposable d) {
                        }

                        @Override
                        public void onNext(final Object o) {
                            // The Observer is raw, so items arrive as Object and are cast back to
                            // the wrapper pushed by onTouchEvent.
                            onTouch((TouchEventWrapper) o);
                        }

                        @Override
                        public void onError(final Throwable e) {
                        }
                    });
        }
    }

    public interface TouchListener {
        /**
         * A touch on the page, 300 ms after the last one, with whether the WebView handled it.
         */
        void onTouch(MotionEvent event, boolean handled);
    }
}
