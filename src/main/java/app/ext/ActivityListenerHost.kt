package app.ext

/**
 * An activity that hands its back presses on to the listener set on it (the fragment it shows).
 */
interface ActivityListenerHost {
    fun setListener(listener: ActivityListener)

    interface ActivityListener {
        /** True when the listener takes the back press itself; by default it leaves it to the activity. */
        val isReady: Boolean get() = false
    }
}
