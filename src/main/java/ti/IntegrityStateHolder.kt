package ti

import app.lifecycle.LifecycleAware

/**
 * Observes the survey home's host activity for the integrity checks (LifecycleForwarder hands it
 * the callbacks). The home screen only registers it; it keeps LifecycleAware's callbacks.
 */
class IntegrityStateHolder : LifecycleAware
