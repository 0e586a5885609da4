/*
 * Injection provider whose own single instance is created lazily, while every get call returns a
 * new AnswerBinder.
 */
package app.render;

import javax.inject.Provider;

public final class StyleProvider implements Provider {

    private abstract static class Holder {
        /**
         * The static field initializes the first time getInstance touches this class.
         */
        private static final StyleProvider INSTANCE = new StyleProvider();
    }

    public static StyleProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static AnswerBinder create() {
        return new AnswerBinder();
    }

    @Override
    public AnswerBinder get() {
        return create();
    }
}
