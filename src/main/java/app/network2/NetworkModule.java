package app.network2;

import timber.log.Timber;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.common.system.SessionObservable;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.ApiConstants;
import app.config.BaseUrl;
import app.config.UrlProvider;
import app.logging.CacheKey;
import app.logging.ClientConfig;
import app.network.request.ApiResponse;
import app.network.request.BaseApiRequest;
import app.network.request.DefaultApiRequest;
import app.network.request.SecondaryApiRequest;
import app.network.request.TertiaryApiRequest;

/**
 * Network dependencies
 */
public class NetworkModule {

    /**
     * Shared by all seven flag getters and passed into every MaintenanceInterceptor this module
     * creates.
     */
    private final ApiOptions featureFlags;

    public NetworkModule(ApiOptions featureFlags) {
        this.featureFlags = featureFlags;
    }

    /**
     * Returns an anonymous ApiConstants whose methods read live state on each call instead of
     * capturing values now: the token from persistentStore, the base URL from tokenProvider,
     * connectivity from the system service.
     */
    public ApiConstants createSessionState(
            Context context,
            PersistentStore persistentStore,
            String userAgent,
            UrlProvider hostProvider,
            UrlProvider v2Provider,
            UrlProvider v1Provider,
            UrlProvider authV2Provider,
            UrlProvider httpsUrlProvider,
            UrlProvider tokenProvider,
            UrlProvider localizedProvider
    ) {

        return new ApiConstants() {
            @Override
            public String getToken() {
                String authToken = persistentStore.getCredentialToken();
                // TextUtils.isEmpty treats null and "" alike, so both give null; a stored token
                // "abc" gives "bearer abc", with the scheme in lower case.
                return TextUtils.isEmpty(authToken) ? null : "bearer " + authToken;
            }

            @Override
            public String getBaseUrl() {
                // Comes from tokenProvider rather than hostProvider, and is re-evaluated on every
                // call.
                return tokenProvider.get();
            }

            /**
             * True while a network connection is available or being established.
             */
            @Override
            public boolean isNetworkAvailable() {
                // Looked up on each call so the answer tracks the current network.
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                // A null active network means there is no default network, which counts as
                // unavailable.
                return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            }
        };
    }

    /**
     * Each call makes a new AuthorizationInterceptor bound to the given ApiConstants.
     */
    public Interceptor authInterceptor(ApiConstants apiConstants) {
        return new AuthorizationInterceptor(apiConstants);
    }

    /**
     * Pairs the observable with this module's featureFlags.
     */
    public Interceptor sessionInterceptor(SessionObservable sessionObservable) {
        return new MaintenanceInterceptor(sessionObservable, this.featureFlags);
    }

    public Interceptor headerInterceptor(String name, String value) {
        return new UserAgentInterceptor(name, value);
    }

    public Request.Builder requestBuilder() {
        return new Request.Builder();
    }

    public ApiResponse responseConverter() {
        return new ApiResponse();
    }

    /**
     * Density is a float, so a density of 3 prints as "3.0" and the tail reads "; Scale 3.0)";
     * Build.VERSION.RELEASE supplies the OS version string.
     */
    public String userAgent(Context context,
                            String suffix,
                            ClientConfig config) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return config.productName + "/" + config.appVersion + " (" + suffix
                + "; Android " + Build.VERSION.RELEASE
                + "; Scale " + metrics.density
                + ")";
    }

    /**
     * Passes null first, the given provider, then "/auth/v2"; apiV1Url and apiV2Url differ only in
     * that last string.
     */
    public UrlProvider authV2Url(UrlProvider httpsUrl) {
        return new UrlProvider.ConcatenatedUrlProvider(null, httpsUrl, "/auth/v2");
    }

    public UrlProvider apiV1Url(UrlProvider httpsUrl) {
        return new UrlProvider.ConcatenatedUrlProvider(null, httpsUrl, "/api/v1");
    }

    public UrlProvider apiV2Url(UrlProvider httpsUrl) {
        return new UrlProvider.ConcatenatedUrlProvider(null, httpsUrl, "/api/v2");
    }

    public UrlProvider graphUrl(CacheKey config, PersistentStore persistentStore) {
        // String.replace swaps every occurrence, so "mobileA.x/mobile" becomes "graphA.x/graph". A
        // mobileUrl without "mobile" passes through unchanged, and a null mobileUrl throws
        // NullPointerException.
        String baseUrl = config.mobileUrl.replace("mobile", "graph");
        return new BaseUrl.GraphUrl(baseUrl, persistentStore);
    }

    public UrlProvider graphqlUrl(UrlProvider httpsUrl) {
        return new UrlProvider.ConcatenatedUrlProvider("https://", httpsUrl, "/graphql");
    }

    public UrlProvider httpsUrl(UrlProvider localizedUrl) {
        return new UrlProvider.ConcatenatedUrlProvider("https://", localizedUrl, null);
    }

    /**
     * Only "en" returns baseUrl itself; every other language gets a new wrapper with language plus
     * "." as its first argument.
     */
    public UrlProvider localizedUrl(String language, UrlProvider baseUrl) {
        // Map the device language to the language prefix used for the host
        if ("ja".equals(language)) {
            // Matches exactly "ja", so a value such as "ja-JP" is not remapped.
            language = "jp";
        } else if (language != null && language.startsWith("zh")) {
            // Any value beginning with "zh", such as "zh" or "zh-TW", collapses to "zh".
            language = "zh";
        }

        if ("en".equals(language)) {
            return baseUrl;
        } else {
            // For example "ja" reaches here as "jp" and is passed as "jp.", and "fr" as "fr.".
            return new UrlProvider.ConcatenatedUrlProvider(language + ".", baseUrl, null);
        }
    }

    public UrlProvider hostUrl(CacheKey config, PersistentStore persistentStore) {
        // Uses baseUrl exactly as configured, with none of graphUrl's rewriting.
        return new BaseUrl.PlainUrl(config.baseUrl, persistentStore);
    }

    public UrlProvider mobileUrl(CacheKey config, PersistentStore persistentStore) {
        // Same shape as hostUrl, but built from mobileUrl and wrapped as a BaseUrl.MobileUrl.
        return new BaseUrl.MobileUrl(config.mobileUrl, persistentStore);
    }

    public Interceptor contextInterceptor(Context context) {
        // Delegates to the InterceptorProvider singleton with the given Context.
        return InterceptorProvider.INSTANCE.createInterceptor(context);
    }

    public BaseApiRequest modelAdapter(DefaultApiRequest adapter) {
        // Identity: returns the same adapter, widening its static type to BaseApiRequest;
        // listAdapter and nodeAdapter do the same.
        return adapter;
    }

    public BaseApiRequest listAdapter(SecondaryApiRequest adapter) {
        return adapter;
    }

    public BaseApiRequest nodeAdapter(TertiaryApiRequest adapter) {
        return adapter;
    }

    public String deviceInfo(String deviceName, ClientConfig config) {
        // Keys written are app, app_version, app_build, os, os_version and device; in org.json
        // putting a null value removes the key, so that field is left out.
        JSONObject deviceJsonObj = new JSONObject();
        // On a JSONException the error is logged and the keys already put are kept, so the
        // returned string holds only the fields written before the failure.
        try {
            deviceJsonObj.put("app", config.appName);
            deviceJsonObj.put("app_version", config.appVersion);
            deviceJsonObj.put("app_build", config.appBuild);
            deviceJsonObj.put("os", "android");
            deviceJsonObj.put("os_version", Build.VERSION.RELEASE);
            deviceJsonObj.put("device", deviceName);
        } catch (JSONException e) {
            Timber.e(e);
        }

        return deviceJsonObj.toString();
    }

    /**
     * The seven flag getters each read featureFlags.includes at call time rather than caching, so
     * they reflect that object's state when called.
     */
    public Boolean assetPermsEnabled() {
        return featureFlags.includes.includeAssetPerms();
    }

    public Boolean dataFeaturesBwaiEnabled() {
        return featureFlags.includes.includeDataFeaturesBWAI();
    }

    public Boolean responseBaseAccessControlEnabled() {
        return featureFlags.includes.includeResponseBaseAccessControl();
    }

    public Boolean responseBasedPricingEnabled() {
        return featureFlags.includes.includeResponseBasedPricing();
    }

    public Boolean seatRequestStatusEnabled() {
        return featureFlags.includes.includeSeatRequestStatus();
    }

    public Boolean groupOwnerEnabled() {
        return featureFlags.includes.includeGroupOwner();
    }

    public Boolean permissionsEnabled() {
        return featureFlags.includes.includePermissions();
    }

    public static OkHttpClient createMinimalHttpClient(
            Interceptor contextInterceptor,
            Interceptor sessionInterceptor,
            Interceptor loggingInterceptor,
            ClientConfig config
    ) {
        // The order is context, logging, session; OkHttp runs application interceptors in the
        // order added, so here logging sees a request before the session interceptor does.
        Interceptor[] params = {contextInterceptor, loggingInterceptor, sessionInterceptor};
        return buildClient(params, config);
    }

    public static OkHttpClient createHttpClient(
            Interceptor contextInterceptor,
            Interceptor sessionInterceptor,
            Interceptor agentInterceptor,
            Interceptor loggingInterceptor,
            ClientConfig config
    ) {
        // The order is context, session, agent, logging; logging is last, so it sees the request
        // after the other three have acted on it.
        Interceptor[] params = {contextInterceptor, sessionInterceptor, agentInterceptor, loggingInterceptor};
        return buildClient(params, config);
    }

    private static OkHttpClient buildClient(Interceptor[] params, ClientConfig config) {
        // With trustAllCerts set, buildTrustAllClient both adds the interceptors and installs its
        // own SSL socket factory; both paths add them in array order.
        if (config.trustAllCerts) {
            return buildTrustAllClient(params);
        }

        // Otherwise the client keeps OkHttp's default TLS setup.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor interceptor : params) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    /**
     * Builds a client whose TLS uses an SSLContext initialized with the first X509TrustManager
     * from the default TrustManagerFactory, then adds the interceptors in array order.
     */
    static OkHttpClient buildTrustAllClient(Interceptor[] params) {
        try {
            // Use the platform's default trust manager to validate certificate chains
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust anchors.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // OkHttp's sslSocketFactory(factory, trustManager) needs an X509TrustManager, so the
            // loop keeps the first one of that type.
            for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
            if (trustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }

            // Install the trust manager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; the SecureRandom seeds the
            // TLS handshakes.
            sslContext.init(null, new TrustManager[]{trustManager}, new java.security.SecureRandom());

            // Create an ssl socket factory with the trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp needs the matching trust manager alongside the socket factory; passing one
            // that differs from the one in sslContext would leave the two out of step.
            builder.sslSocketFactory(sslSocketFactory, trustManager);

            for (Interceptor interceptor : params) {
                builder.addInterceptor(interceptor);
            }

            return builder.build();
        } catch (Exception exception) {
            // Every failure, including the missing-manager case, goes to Timber.d and is rethrown
            // unchecked, so callers never receive a null client.
            Timber.e(exception);
            throw new RuntimeException(exception);
        }
    }
}
