package app.network.request;

import okhttp3.OkHttpClient;

import app.config.ApiConstants;
import app.config.UrlProvider;

import com.calrelor.baselib.utils.ApiErrorHandler;

import bm.b_2;

/**
 * Creates a new DefaultApiRequest on every get() and fills its package-private fields through
 * ApiRequestInjector.
 */
public final class DefaultApiRequestProvider implements fn.a_2 {

    private final fn.a_2 requestBuilderProvider;
    private final fn.a_2 responseProvider;
    private final fn.a_2 okHttpClientProvider;
    private final fn.a_2 utilsProvider;
    private final fn.a_2 serviceStatusProvider;
    private final fn.a_2 sessionProvider;
    private final fn.a_2 baseUrlProvider;

    public DefaultApiRequestProvider(fn.a_2 requestBuilderProvider, fn.a_2 responseProvider, fn.a_2 okHttpClientProvider, fn.a_2 utilsProvider, fn.a_2 serviceStatusProvider, fn.a_2 sessionProvider, fn.a_2 baseUrlProvider) {
        this.requestBuilderProvider = requestBuilderProvider;
        this.responseProvider = responseProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.utilsProvider = utilsProvider;
        this.serviceStatusProvider = serviceStatusProvider;
        this.sessionProvider = sessionProvider;
        this.baseUrlProvider = baseUrlProvider;
    }

    /**
     * Static factory with the same argument order as the constructor.
     */
    public static DefaultApiRequestProvider create(fn.a_2 requestBuilderProvider, fn.a_2 responseProvider, fn.a_2 okHttpClientProvider, fn.a_2 utilsProvider, fn.a_2 serviceStatusProvider, fn.a_2 sessionProvider, fn.a_2 baseUrlProvider) {
        return new DefaultApiRequestProvider(requestBuilderProvider, responseProvider, okHttpClientProvider, utilsProvider, serviceStatusProvider, sessionProvider, baseUrlProvider);
    }

    public static DefaultApiRequest createRequest(UrlProvider baseUrlProvider) {
        return new DefaultApiRequest(baseUrlProvider);
    }

    @Override
    public DefaultApiRequest get() {
        // Arguments are used by position, not by field name: the first yields the UrlProvider, the
        // second becomes the request builder provider and the third the response provider. The
        // fourth, fifth and sixth yield the client, error handler and session. The seventh, passed
        // through b_2.a, becomes the service status.
        DefaultApiRequest instance = createRequest((UrlProvider) requestBuilderProvider.get());
        // The second and third providers are stored unresolved, so they are queried on each
        // request, not here.
        ApiRequestInjector.setRequestBuilderProvider(instance, responseProvider);
        ApiRequestInjector.setResponseProvider(instance, okHttpClientProvider);
        ApiRequestInjector.setOkHttpClient(instance, (OkHttpClient) utilsProvider.get());
        ApiRequestInjector.setUtils(instance, (ApiErrorHandler) serviceStatusProvider.get());
        ApiRequestInjector.setSession(instance, (ApiConstants) sessionProvider.get());
        ApiRequestInjector.setServiceStatus(instance, b_2.a(baseUrlProvider));
        return instance;
    }
}
