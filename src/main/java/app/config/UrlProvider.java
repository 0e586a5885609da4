/*
 * Supplies a URL string on demand, so implementations can compute it at call time.
 */
package app.config;

public interface UrlProvider {

    String get();

    class ConcatenatedUrlProvider implements UrlProvider {

        private final String prefix, suffix;
        private final UrlProvider inner;

        /**
         * A null prefix or suffix becomes an empty string, so only the inner URL is used. The
         * inner provider is stored as given.
         */
        public ConcatenatedUrlProvider(String prefix, UrlProvider url, String suffix) {
            this.prefix = prefix == null ? "" : prefix;
            this.suffix = suffix == null ? "" : suffix;
            this.inner = url;
        }

        @Override
        public String get() {
            // The inner URL is fetched on every call, so a change of region in a BaseUrl inner
            // shows up here too; "p" + "a.b" + "/s" gives "pa.b/s".
            return prefix + inner.get() + suffix;
        }
    }
}
