/*
 * Builds a new SecondaryApiRequest on every get() and injects its dependency fields with
 * ApiRequestInjector, since the request's constructor accepts only a UrlProvider. The constructor
 * just stores the seven providers; none is called until get(). All setters have to run before the
 * instance is used, because prepareBuilder and execute read these fields without checking for
 * null.
 */
package app.network.request;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import app.config.ApiConstants;
import app.config.UrlProvider;

import com.calrelor.baselib.utils.ApiErrorHandler;

import dagger.internal.DoubleCheck;
public final class SecondaryApiRequestProvider implements Provider {

    private final Provider requestBuilderProvider;
    private final Provider responseProvider;
    private final Provider okHttpClientProvider;
    private final Provider utilsProvider;
    private final Provider serviceStatusProvider;
    private final Provider sessionProvider;
    private final Provider baseUrlProvider;

    public SecondaryApiRequestProvider(Provider requestBuilderProvider, Provider responseProvider, Provider okHttpClientProvider, Provider utilsProvider, Provider serviceStatusProvider, Provider sessionProvider, Provider baseUrlProvider) {
        this.requestBuilderProvider = requestBuilderProvider;
        this.responseProvider = responseProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.utilsProvider = utilsProvider;
        this.serviceStatusProvider = serviceStatusProvider;
        this.sessionProvider = sessionProvider;
        this.baseUrlProvider = baseUrlProvider;
    }

    /**
     * Equivalent to the constructor; no provider is called here.
     */
    public static SecondaryApiRequestProvider create(Provider requestBuilderProvider, Provider responseProvider, Provider okHttpClientProvider, Provider utilsProvider, Provider serviceStatusProvider, Provider sessionProvider, Provider baseUrlProvider) {
        return new SecondaryApiRequestProvider(requestBuilderProvider, responseProvider, okHttpClientProvider, utilsProvider, serviceStatusProvider, sessionProvider, baseUrlProvider);
    }

    /**
     * The result has null dependency fields until the injector setters have run.
     */
    public static SecondaryApiRequest createRequest(UrlProvider baseUrlProvider) {
        return new SecondaryApiRequest(baseUrlProvider);
    }

    @Override
    public SecondaryApiRequest get() {
        // Arguments are used by position, not by field name: the first yields the UrlProvider, the
        // second becomes the request builder provider and the third the response provider. The
        // fourth, fifth and sixth yield the client, error handler and session. The seventh, passed
        // through DoubleCheck.a, becomes the service status.
        SecondaryApiRequest instance = createRequest((UrlProvider) requestBuilderProvider.get());
        // Both are stored as Provider objects rather than resolved; BaseApiRequest calls them once
        // per request, for a Request.Builder in prepareBuilder and an ApiResponse in execute.
        ApiRequestInjector.setRequestBuilderProvider(instance, responseProvider);
        ApiRequestInjector.setResponseProvider(instance, okHttpClientProvider);
        // Resolved once during get(), so each instance keeps the value obtained at creation; a
        // provider returning another type throws ClassCastException here.
        ApiRequestInjector.setOkHttpClient(instance, (OkHttpClient) utilsProvider.get());
        ApiRequestInjector.setUtils(instance, (ApiErrorHandler) serviceStatusProvider.get());
        ApiRequestInjector.setSession(instance, (ApiConstants) sessionProvider.get());
        // DoubleCheck.lazy defers the call until the first Lazy.get() and caches the result;
        // execute only asks for it after an IOException.
        ApiRequestInjector.setServiceStatus(instance, DoubleCheck.lazy(baseUrlProvider));
        return instance;
    }
}
