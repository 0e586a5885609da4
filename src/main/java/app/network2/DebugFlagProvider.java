package app.network2;

/**
 * Each get() goes back to the module for the debug flag. No value is held between calls.
 */
public final class DebugFlagProvider implements fn.a_2<Boolean> {
    private final NetworkModule source;

    public DebugFlagProvider(final NetworkModule source) {
        this.source = source;
    }

    public static DebugFlagProvider create(final NetworkModule source) {
        return new DebugFlagProvider(source);
    }

    public static Boolean provideFlag(final NetworkModule module) {
        return bm.c_2.d(module.provideDebugFlag());
    }

    @Override
    public Boolean get() {
        return provideFlag(this.source);
    }
}
