package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Each override calls the default implementation first, then passes the same owner to the wrapped
 * observer.
 */
class LifecycleForwarder(private val observer: LifecycleAware) : DefaultLifecycleObserver {

    override fun Z(owner: LifecycleOwner) {
        super.Z(owner)
        observer.onCreate(owner)
    }

    override fun g0(owner: LifecycleOwner) {
        super.g0(owner)
        observer.onStart(owner)
    }

    override fun l(owner: LifecycleOwner) {
        super.l(owner)
        observer.onStop(owner)
    }

    override fun w0(owner: LifecycleOwner) {
        super.w0(owner)
        observer.onDestroy(owner)
    }
}
