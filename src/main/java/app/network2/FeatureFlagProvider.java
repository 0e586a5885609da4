/*
 * Serves NetworkModule.provideFeatureFlag through the Provider<Boolean> interface; get() delegates
 * to the static provideFlag with the module captured at construction, and provideFlag also works
 * without an instance.
 */
package app.network2;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FeatureFlagProvider implements Provider<Boolean> {
    private final NetworkModule source;

    public FeatureFlagProvider(final NetworkModule source) {
        this.source = source;
    }

    public static FeatureFlagProvider create(final NetworkModule source) {
        return new FeatureFlagProvider(source);
    }

    public static Boolean provideFlag(final NetworkModule module) {
        // checkNotNullFromProvides throws on a null module result, so callers only ever see a real
        // Boolean.
        return Preconditions.checkNotNullFromProvides(module.provideFeatureFlag());
    }

    @Override
    public Boolean get() {
        return provideFlag(this.source);
    }
}
