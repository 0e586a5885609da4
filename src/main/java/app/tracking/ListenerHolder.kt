/*
 * Keeps only the most recently set listener; isReady is false until one is set, then follows that
 * listener's isReady.
 */
package app.tracking

import app.ext.ActivityListenerHost
import app.ext.ActivityListenerHost.ActivityListener

class ListenerHolder : ActivityListenerHost {

    private var listener: ActivityListener? = null

    val isReady: Boolean get() = listener?.isReady ?: false

    override fun setListener(listener: ActivityListener) {
        this.listener = listener
    }
}
