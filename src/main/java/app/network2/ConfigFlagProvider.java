package app.network2;

/**
 * Asks the module for the config flag again on every get(). Nothing is cached here.
 */
public final class ConfigFlagProvider implements fn.a_2<Boolean> {
    private final NetworkModule source;

    public ConfigFlagProvider(final NetworkModule source) {
        this.source = source;
    }

    public static ConfigFlagProvider create(final NetworkModule source) {
        return new ConfigFlagProvider(source);
    }

    public static Boolean provideFlag(final NetworkModule module) {
        return bm.c_2.d(module.provideConfigFlag());
    }

    @Override
    public Boolean get() {
        return provideFlag(this.source);
    }
}
