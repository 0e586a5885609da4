package app.lifecycle

import androidx.lifecycle.LifecycleOwner

/**
 * Receives the lifecycle callbacks of the owner it is observed through; each does nothing unless
 * overridden.
 */
interface LifecycleAware {
    fun onCreate(owner: LifecycleOwner) {}
    fun onStart(owner: LifecycleOwner) {}
    fun onResume(owner: LifecycleOwner) {}
    fun onPause(owner: LifecycleOwner) {}
    fun onStop(owner: LifecycleOwner) {}
    fun onDestroy(owner: LifecycleOwner) {}
}
