package app.network2;

/**
 * Asks the module for the feature flag on every get(). The result is not stored here.
 */
public final class FeatureFlagProvider implements fn.a_2<Boolean> {
    private final NetworkModule source;

    public FeatureFlagProvider(final NetworkModule source) {
        this.source = source;
    }

    public static FeatureFlagProvider create(final NetworkModule source) {
        return new FeatureFlagProvider(source);
    }

    public static Boolean provideFlag(final NetworkModule module) {
        return bm.c_2.d(module.provideFeatureFlag());
    }

    @Override
    public Boolean get() {
        return provideFlag(this.source);
    }
}
