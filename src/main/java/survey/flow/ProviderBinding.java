/*
 * Injects the lazy session provider into an injector; the instance must be a ContextInjector or
 * the cast fails.
 */
package survey.flow;

import dagger.MembersInjector;
import dagger.Lazy;

public abstract class ProviderBinding implements MembersInjector {

    public static void setProvider(Object instance, Lazy sessionProvider) {
        ((ContextInjector)instance).sessionProvider =sessionProvider;
    }
}
