package app.auth;

import am.b_2;

import fn.a_2;

public abstract class HelperInjector implements b_2 {

    /**
     * Stores the provider object on the tracker. No value is fetched here.
     */
    public static void setProvider(AuthTracker instance,
            a_2 trackEvent) {
        instance.trackEvent = trackEvent;
    }
}
