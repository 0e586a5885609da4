/*
 * Builds host URLs that depend on the data center reported by the persistent store. Each subclass
 * keeps the configured URL unchanged for the US data center and otherwise inserts the region code.
 * The store is consulted on every get() call, so a change of data center shows up on the next call
 * without rebuilding the object.
 */
package app.config;

import com.calrelor.baselib.common.system.PersistentStore;

public abstract class BaseUrl implements UrlProvider {

    protected final String url;
    protected final PersistentStore store;

    public BaseUrl(String url, PersistentStore store) {
        this.url = url;
        this.store = store;
    }

    // Empty for the US data center, otherwise the region prefix inserted into the host.
    protected String getRegionCode() {
        return store.isUSDataCenter() ? "" : "eu";
    }

    public static class PlainUrl extends BaseUrl {
        public PlainUrl(String url, PersistentStore store) {
            super(url, store);
        }

        @Override
        public String get() {
            String region = getRegionCode();
            // Prefixes the whole URL, so "a.b" becomes "eu.a.b" outside the US data center.
            return region.isEmpty() ? url : region + "." + url;
        }
    }

    public static class GraphUrl extends BaseUrl {
        public GraphUrl(String url, PersistentStore store) {
            super(url, store);
        }

        @Override
        public String get() {
            String region = getRegionCode();
            // String.replace rewrites every occurrence, so "graph.a.b" becomes "graph.eu.a.b"; a
            // URL without "graph." is returned unchanged.
            return region.isEmpty() ? url : url.replace("graph.", "graph." + region + ".");
        }
    }

    public static class MobileUrl extends BaseUrl {

        public MobileUrl(String url, PersistentStore store) {
            super(url, store);
        }

        @Override
        public String get() {

            String region = getRegionCode();
            // Same rule as GraphUrl with the "mobile." marker: "mobile.a.b" becomes
            // "mobile.eu.a.b".
            return region.isEmpty() ? url : url.replace("mobile.", "mobile." + region + ".");
        }
    }
}
