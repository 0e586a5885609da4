package app.network.request;

import okhttp3.OkHttpClient;

import app.config.ApiConstants;

import com.calrelor.baselib.utils.ApiErrorHandler;

/**
 * Each setter stores the given reference without a null check and overwrites any earlier value.
 */
public abstract class ApiRequestInjector implements am.b_2 {

    public static void setUtils(BaseApiRequest instance, ApiErrorHandler utils) {
        instance.utils = utils;
    }

    public static void setOkHttpClient(BaseApiRequest instance, OkHttpClient okHttpClient) {
        instance.okHttpClient = okHttpClient;
    }

    public static void setSession(BaseApiRequest instance, ApiConstants session) {
        instance.session = session;
    }

    public static void setRequestBuilderProvider(BaseApiRequest instance, fn.a_2 requestBuilderProvider) {
        instance.requestBuilderProvider = requestBuilderProvider;
    }

    public static void setResponseProvider(BaseApiRequest instance, fn.a_2 responseProvider) {
        instance.responseProvider = responseProvider;
    }

    public static void setServiceStatus(BaseApiRequest instance, am.a_2 serviceStatus) {
        instance.serviceStatus = serviceStatus;
    }
}
