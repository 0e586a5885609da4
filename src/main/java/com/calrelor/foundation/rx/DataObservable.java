package com.calrelor.foundation.rx;

import android.os.Handler;

import em.c_2;

/**
 * Wrapper over a shared observable whose emitter can also be pushed to directly.
 */
public class DataObservable {
    private Object mData;
    private boolean mInitDataEmitted;

    Handler mHandler;

    private em.g_2<Object> mObservable;
    private em.h_2 mEmitter;
    private boolean mProviderCalled;

    private static void emitValue(em.h_2 emitter, Object o) {
        emitter.d(o);
    }

    private static void emitErrorTo(em.h_2 emitter, Throwable throwable) {
        emitter.onError(throwable);
    }

    /**
     * The seed object, when non-null, reaches the emitter before anything from the shared stream.
     */
    private static void subscribeEmitter(Object object, DataObservable dataObservable, em.h_2 emitter) {
        if(object != null) {
            emitter.d(object);
        }
        emitter.e(dataObservable._get()
                    .h0(data -> emitValue(emitter, data),
                            error -> emitErrorTo(emitter, (Throwable) error)));
    }

    public static <T> em.g_2<T> observeForever(T object, DataObservable dataObservable) {
        return em.g_2.t(emitter -> DataObservable.subscribeEmitter(object, dataObservable, emitter));
    }

    /**
     * Built once and cached, so every caller and every observeForever subscriber shares this
     * instance. The emitter passed to this::setEmitter is the one emit and emitError later use.
     */
    synchronized em.g_2<Object> _get() {
        if (mObservable == null) {
            mObservable = em.g_2
                    .<Object>t(this::setEmitter)
                    .b0()
                    .y0();
        }
        return mObservable;
    }

    /**
     * A value pushed before any emitter is set is dropped, and emit never stores it into mData.
     */
    public final void emit(Object o) {
        c_2 emitter = getEmitter(o);
        if (emitter != null) {
            emitter.d(o);
        }
    }

    public final void emitError(Throwable e) {
        c_2 emitter = getEmitter(null);
        if (emitter != null) {
            emitter.onError(e);
        }

    }

    public synchronized em.g_2<Object> get() {
        return _get();
    }

    /**
     * Returns the current emitter, or null if none has been set yet.
     */
    protected synchronized em.h_2 getEmitter(Object data) {
        return mEmitter;
    }

    void handleInitData(Object object) {
        c_2 emitterObtainedWhenInSyncBlock;
        Object dataObtainedWhenInSyncBlock;

        // Fields are read under the lock, but the value is pushed after the lock is released, so
        // downstream code never runs while this monitor is held.
        synchronized (DataObservable.this) {
            if(mInitDataEmitted) {
                return;
            }
            // init data should not override normally pushed data
            if (mData == null) {
                mData = object;
            }
            // mInitDataEmitted is set only once an emitter exists, so an earlier call just keeps
            // its data. For example, a call with A and no emitter stores A; a later call with B,
            // made after an emitter exists, still emits A.
            emitterObtainedWhenInSyncBlock = mEmitter;
            if (emitterObtainedWhenInSyncBlock != null) {
                dataObtainedWhenInSyncBlock = mData;
                mInitDataEmitted = true;
            } else {
                dataObtainedWhenInSyncBlock = null;
            }
        }
        if (emitterObtainedWhenInSyncBlock != null) {
            emitterObtainedWhenInSyncBlock.d(dataObtainedWhenInSyncBlock);
        }
    }

    synchronized void setEmitter(em.h_2 emitter) {
        mEmitter = emitter;
    }
}
