package com.calrelor.mpa.shared.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ec.LifecycleAware

/**
 * Observe lifecycle changes
 * */
class LifecycleObserver<T>(private val lifecycleAware: LifecycleAware) : DefaultLifecycleObserver {

    /**
     * Each override calls super before forwarding the same owner to the LifecycleAware callback it
     * maps to.
     */
    override fun b(owner: LifecycleOwner) {
        super.b(owner)
        lifecycleAware.onCreate(owner)
    }

    override fun e(owner: LifecycleOwner) {
        super.e(owner)
        lifecycleAware.onStart(owner)
    }

    override fun f(owner: LifecycleOwner) {
        super.f(owner)
        lifecycleAware.onResume(owner)
    }

    override fun g(owner: LifecycleOwner) {
        super.g(owner)
        lifecycleAware.onPause(owner)
    }
}
