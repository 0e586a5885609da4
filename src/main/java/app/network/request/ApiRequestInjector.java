/*
 * Static setters that assign each dependency field of a BaseApiRequest directly; the request
 * providers call them right after construction, since BaseApiRequest's constructor takes only the
 * base URL provider.
 */
package app.network.request;

import dagger.Lazy;
import dagger.MembersInjector;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

import app.config.ApiConstants;

import com.calrelor.baselib.utils.ApiErrorHandler;

public abstract class ApiRequestInjector implements MembersInjector {

    public static void setUtils(BaseApiRequest instance, ApiErrorHandler utils) {
        instance.utils = utils;
    }

    public static void setOkHttpClient(BaseApiRequest instance, OkHttpClient okHttpClient) {
        instance.okHttpClient = okHttpClient;
    }

    public static void setSession(BaseApiRequest instance, ApiConstants session) {
        instance.session = session;
    }

    public static void setRequestBuilderProvider(BaseApiRequest instance, Provider requestBuilderProvider) {
        instance.requestBuilderProvider = requestBuilderProvider;
    }

    public static void setResponseProvider(BaseApiRequest instance, Provider responseProvider) {
        instance.responseProvider = responseProvider;
    }

    /**
     * The Lazy is only resolved in execute after an IOException, to decide whether the failure is
     * reported as offline.
     */
    public static void setServiceStatus(BaseApiRequest instance, Lazy serviceStatus) {
        instance.serviceStatus = serviceStatus;
    }
}
