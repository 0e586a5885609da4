package app.observers

import app.lifecycle.LifecycleAware

/** LifecycleAware with every callback left at its empty default, for hosts that only need a forwarder. */
open class LifecycleObserverAdapter : LifecycleAware
