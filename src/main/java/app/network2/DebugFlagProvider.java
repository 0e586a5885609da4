/*
 * Wraps NetworkModule.provideDebugFlag as a Provider<Boolean>; get() passes the stored module to
 * the static provideFlag, which also serves callers that hold only a module.
 */
package app.network2;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DebugFlagProvider implements Provider<Boolean> {
    private final NetworkModule source;

    public DebugFlagProvider(final NetworkModule source) {
        this.source = source;
    }

    public static DebugFlagProvider create(final NetworkModule source) {
        return new DebugFlagProvider(source);
    }

    public static Boolean provideFlag(final NetworkModule module) {
        // checkNotNullFromProvides rejects a null result with an exception rather than passing it
        // on.
        return Preconditions.checkNotNullFromProvides(module.provideDebugFlag());
    }

    @Override
    public Boolean get() {
        return provideFlag(this.source);
    }
}
