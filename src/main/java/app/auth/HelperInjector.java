/*
 * Stores the given provider in an AuthTracker's trackEvent field, with no null check.
 */
package app.auth;

import dagger.MembersInjector;
import javax.inject.Provider;
public abstract class HelperInjector implements MembersInjector {

    public static void setProvider(AuthTracker instance,
            Provider trackEvent) {
        instance.trackEvent = trackEvent;
    }
}
