/*
 * Injection provider whose own single instance is created lazily, while every get call returns a
 * new MediaTagMatcher.
 */
package app.render;

import javax.inject.Provider;

public final class HtmlScannerProvider implements Provider {

    private abstract static class Holder {
        /**
         * The static field initializes the first time getInstance touches this class.
         */
        private static final HtmlScannerProvider INSTANCE = new HtmlScannerProvider();
    }

    public static HtmlScannerProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static MediaTagMatcher create() {
        return new MediaTagMatcher();
    }

    @Override
    public MediaTagMatcher get() {
        return create();
    }
}
