/*
 * Supplies NetworkModule.provideReleaseFlag as a Provider<Boolean>; get() routes the stored module
 * through the static provideFlag, which other code may call directly with a module.
 */
package app.network2;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReleaseFlagProvider implements Provider<Boolean> {
    private final NetworkModule source;

    public ReleaseFlagProvider(final NetworkModule source) {
        this.source = source;
    }

    public static ReleaseFlagProvider create(final NetworkModule source) {
        return new ReleaseFlagProvider(source);
    }

    public static Boolean provideFlag(final NetworkModule module) {
        // A null from provideReleaseFlag makes this throw, so the provider never hands out null.
        return Preconditions.checkNotNullFromProvides(module.provideReleaseFlag());
    }

    @Override
    public Boolean get() {
        return provideFlag(this.source);
    }
}
