/*
 * Injection provider whose own single instance is created lazily, while every get call returns a
 * new DelayedRunner.
 */
package app.render;

import javax.inject.Provider;

public final class DelayedRunnerProvider implements Provider {

    /**
     * The static field initializes the first time getInstance touches this class.
     */
    private abstract static class Holder {
        private static final DelayedRunnerProvider INSTANCE = new DelayedRunnerProvider();
    }

    public static DelayedRunnerProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static DelayedRunner create() {
        return new DelayedRunner();
    }

    @Override
    public DelayedRunner get() {
        return create();
    }
}
