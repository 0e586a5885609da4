/*
 * Exposes NetworkModule.provideConfigFlag as an injectable Boolean: get() forwards the held module
 * to the static provideFlag, which callers can also use directly without an instance.
 */
package app.network2;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigFlagProvider implements Provider<Boolean> {
    private final NetworkModule source;

    public ConfigFlagProvider(final NetworkModule source) {
        this.source = source;
    }

    public static ConfigFlagProvider create(final NetworkModule source) {
        return new ConfigFlagProvider(source);
    }

    public static Boolean provideFlag(final NetworkModule module) {
        // A null from the module throws here, so get() never returns null.
        return Preconditions.checkNotNullFromProvides(module.provideConfigFlag());
    }

    @Override
    public Boolean get() {
        return provideFlag(this.source);
    }
}
