/*
 * Supplies the AppCompatActivity held by an ActivityWrapper, reading it from the wrapper on each
 * get with no caching.
 */
package app.injection2;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityProvider implements Provider {
    private final ActivityWrapper module;

    public ActivityProvider(ActivityWrapper module) {
        this.module = module;
    }

    /**
     * Throws a NullPointerException through Dagger's check if the wrapper returns null, so callers
     * never receive null.
     */
    public static androidx.appcompat.app.AppCompatActivity provideActivity(ActivityWrapper module) {
        return Preconditions.checkNotNullFromProvides(module.getAppCompatActivity());
    }

    public static ActivityProvider create(ActivityWrapper module) {
        return new ActivityProvider(module);
    }

    @Override
    public androidx.appcompat.app.AppCompatActivity get() {
        return provideActivity(module);
    }
}
