package app.injection2;

/**
 * get() returns the activity from the module on every call. Nothing is cached here.
 */
public final class ActivityProvider implements fn.a_2 {
    private final ActivityWrapper module;

    public ActivityProvider(ActivityWrapper module) {
        this.module = module;
    }

    public static androidx.appcompat.app.c_2 provideActivity(ActivityWrapper module) {
        return (androidx.appcompat.app.c_2) bm.c_2.d(module.getAppCompatActivity());
    }

    public static ActivityProvider create(ActivityWrapper module) {
        return new ActivityProvider(module);
    }

    @Override
    public androidx.appcompat.app.c_2 get() {
        return provideActivity(module);
    }
}
