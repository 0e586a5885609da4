/*
 * Makes NetworkModule.provideExperimentFlag available as a Provider<Boolean>: get() hands the
 * module given at construction to the static provideFlag, which can also be called on its own.
 */
package app.network2;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ExperimentFlagProvider implements Provider<Boolean> {
    private final NetworkModule source;

    public ExperimentFlagProvider(final NetworkModule source) {
        this.source = source;
    }

    public static ExperimentFlagProvider create(final NetworkModule source) {
        return new ExperimentFlagProvider(source);
    }

    public static Boolean provideFlag(final NetworkModule module) {
        // A null flag from the module throws here instead of reaching whoever asked for it.
        return Preconditions.checkNotNullFromProvides(module.provideExperimentFlag());
    }

    @Override
    public Boolean get() {
        return provideFlag(this.source);
    }
}
