/*
 * Assigns a dependency Provider straight to an IntegrityTokenProvider's trackEvent field, as the
 * factory's get() does after construction.
 */
package app.safetynet;

import javax.inject.Provider;
import dagger.MembersInjector;
public abstract class AttestationClientInjector implements MembersInjector {

    public static void injectDependency(IntegrityTokenProvider instance, Provider dependencyProvider) {
        instance.trackEvent = dependencyProvider;
    }
}
