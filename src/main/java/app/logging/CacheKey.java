package app.logging;

/**
 * The environment the network module builds its URLs from: the web host, the mobile host and the
 * app's client id.
 */
public class CacheKey {
    public final String baseUrl;
    public final String mobileUrl;
    public final String clientId;

    public CacheKey(String baseUrl, String mobileUrl, String clientId) {
        this.baseUrl = baseUrl;
        this.mobileUrl = mobileUrl;
        this.clientId = clientId;
    }
}
