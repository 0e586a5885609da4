/*
 * Passes the create, start, resume and pause callbacks of whatever lifecycle it is added to on to
 * the wrapped LifecycleAware, with the same owner. The LifecycleAware then reacts to those events
 * without observing the lifecycle itself.
 */
package com.calrelor.mpa.shared.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.lifecycle.LifecycleAware

/**
 * Observe lifecycle changes
 * */
class LifecycleObserver<T>(private val lifecycleAware: LifecycleAware) : DefaultLifecycleObserver {

    /**
     * Each override runs the empty default first and then forwards, so events arrive in the
     * owner's own order.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        lifecycleAware.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        lifecycleAware.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        lifecycleAware.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        lifecycleAware.onPause(owner)
    }
}
