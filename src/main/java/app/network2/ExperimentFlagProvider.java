package app.network2;

/**
 * Asks the module for the experiment flag on every get(). The result is not stored here.
 */
public final class ExperimentFlagProvider implements fn.a_2<Boolean> {
    private final NetworkModule source;

    public ExperimentFlagProvider(final NetworkModule source) {
        this.source = source;
    }

    public static ExperimentFlagProvider create(final NetworkModule source) {
        return new ExperimentFlagProvider(source);
    }

    public static Boolean provideFlag(final NetworkModule module) {
        return bm.c_2.d(module.provideExperimentFlag());
    }

    @Override
    public Boolean get() {
        return provideFlag(this.source);
    }
}
