/*
 * Keeps one lazily built hot stream and captures its emitter, so values and errors can be pushed
 * into it from outside. Because of publish().refCount(), the emitter exists only once something
 * subscribes, and before that emit and emitError deliver nothing. emit, emitError and
 * handleInitData reach mData and mEmitter under the instance lock, and handleInitData sends its
 * start data at most once.
 */
package com.calrelor.foundation.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import android.os.Handler;

import io.reactivex.Emitter;
/**
 * Wrapper over a shared observable whose emitter can also be pushed to directly.
 */
public class DataObservable<T> {
    private Object mData;
    private boolean mInitDataEmitted;

    Handler mHandler;

    private Observable<Object> mObservable;
    private ObservableEmitter mEmitter;
    private boolean mProviderCalled;

    private static void emitValue(ObservableEmitter emitter, Object o) {
        emitter.onNext(o);
    }

    private static void emitErrorTo(ObservableEmitter emitter, Throwable throwable) {
        emitter.onError(throwable);
    }

    private static void subscribeEmitter(Object object, DataObservable dataObservable, ObservableEmitter emitter) {
        if(object != null) {
            emitter.onNext(object);
        }
        // The start value goes out before the shared stream is subscribed, and disposing this
        // emitter disposes that inner subscription.
        emitter.setDisposable(dataObservable._get()
                    .subscribe(data -> emitValue(emitter, data),
                            error -> emitErrorTo(emitter, (Throwable) error)));
    }

    public static <T> Observable<T> observeForever(T object, DataObservable dataObservable) {
        return Observable.create(emitter -> DataObservable.subscribeEmitter(object, dataObservable, emitter));
    }

    synchronized Observable<Object> _get() {
        if (mObservable == null) {
            // refCount makes the first subscriber run setEmitter and the last unsubscribe
            // disconnect, so a later subscriber runs setEmitter again with a new emitter.
            mObservable = Observable
                    .<Object>create(this::setEmitter)
                    .publish()
                    .refCount();
        }
        return mObservable;
    }

    /**
     * A value pushed before any emitter is set is not delivered, but emit still stores it into mData.
     */
    public final void emit(Object o) {
        // A non-null o is also stored in mData, which handleInitData will then not overwrite.
        Emitter emitter = getEmitter(o);
        if (emitter != null) {
            emitter.onNext(o);
        }
    }

    public final void emitError(Throwable e) {
        // Null leaves mData unchanged, since getEmitter stores only non-null data.
        Emitter emitter = getEmitter(null);
        if (emitter != null) {
            emitter.onError(e);
        }

    }

    @SuppressWarnings("unchecked")
    public synchronized Observable<T> get() {
        return (Observable<T>) _get();
    }

    /**
     * Returns the current emitter, or null if none has been set yet.
     */
    protected synchronized ObservableEmitter getEmitter(Object data) {
        if (data != null) {
            mData = data;
        }
        return mEmitter;
    }

    void handleInitData(Object object) {
        Emitter emitterObtainedWhenInSyncBlock;
        Object dataObtainedWhenInSyncBlock;

        synchronized (DataObservable.this) {
            if(mInitDataEmitted) {
                return;
            }
            // init data should not override normally pushed data
            if (mData == null) {
                mData = object;
            }
            // The emitter and data are read under the lock, but onNext runs only after the lock is
            // released.
            emitterObtainedWhenInSyncBlock = mEmitter;
            if (emitterObtainedWhenInSyncBlock != null) {
                dataObtainedWhenInSyncBlock = mData;
                // The flag is set only when an emitter exists, so a call made before the first
                // subscriber stores the data and a later call sends it.
                mInitDataEmitted = true;
            } else {
                dataObtainedWhenInSyncBlock = null;
            }
        }
        if (emitterObtainedWhenInSyncBlock != null) {
            emitterObtainedWhenInSyncBlock.onNext(dataObtainedWhenInSyncBlock);
        }
    }

    synchronized void setEmitter(ObservableEmitter emitter) {
        mEmitter = emitter;
    }
}
