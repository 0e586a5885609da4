/*
 * Makes dispose run a subclass's onRun at most once, on the Android main thread: inline if already
 * there, otherwise posted through the RxAndroid main-thread scheduler.
 */
package app.async;

import android.os.Looper;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs {@link #onRun()} at most once, always on the main thread.
 */
public abstract class MainThreadOnce implements Disposable {
    private final AtomicBoolean hasRun = new AtomicBoolean();

    @Override
    public final void dispose() {
        // compareAndSet lets only the first caller on any thread through; repeat or concurrent
        // calls return without running onRun.
        if (!this.hasRun.compareAndSet(false, true)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.onRun();
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                public void run() {
                    MainThreadOnce.this.onRun();
                }
            });
        }
    }

    /**
     * Becomes true as soon as dispose is entered, even before a posted onRun has run.
     */
    public final boolean hasRun() {
        return this.hasRun.get();
    }

    protected abstract void onRun();
}
