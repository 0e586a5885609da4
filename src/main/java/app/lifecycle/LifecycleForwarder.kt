/*
 * Adapts a LifecycleAware object to androidx lifecycle observation: the create, start, stop and
 * destroy callbacks each run the default handler and then pass the same owner on. Pause and resume
 * are not forwarded.
 */
package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleForwarder(private val observer: LifecycleAware) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        observer.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        observer.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        observer.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        observer.onDestroy(owner)
    }
}
