/*
 * Injection provider whose own single instance is created lazily, while every get call returns a
 * new TokenCache.
 */
package app.render;

import javax.inject.Provider;

public final class TokenCacheProvider implements Provider {

    private abstract static class Holder {
        /**
         * The static field initializes the first time getInstance touches this class.
         */
        private static final TokenCacheProvider INSTANCE = new TokenCacheProvider();
    }

    public static TokenCacheProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static TokenCache create() {
        return new TokenCache();
    }

    @Override
    public TokenCache get() {
        return create();
    }
}
