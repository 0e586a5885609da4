package survey.flow;

import dagger.MembersInjector;
import inject.ThemeProvider;

public abstract class ProviderBinding implements MembersInjector {

    /**
     * The instance must be a ContextInjector; anything else fails the cast.
     */
    public static void setProvider(Object instance, ThemeProvider sessionProvider) {
        ((ContextInjector)instance).sessionProvider =sessionProvider;
    }
}
