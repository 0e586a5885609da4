/*
 * Rewrites each outgoing request so it carries the configured User-Agent and X-SM-MobileApp values
 * before passing it down the chain.
 */
package app.network2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor that sets the User-Agent and X-SM-MobileApp headers on every request.
 */
class UserAgentInterceptor implements Interceptor {

    private final String userAgent;
    private final String mobileApp;

    UserAgentInterceptor(final String userAgent, final String mobileApp) {
        this.userAgent = userAgent;
        this.mobileApp = mobileApp;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request original = chain.request();
        // Removing first leaves exactly one User-Agent; X-SM-MobileApp is only appended, so a
        // value already on the request stays alongside the new one.
        final Request request = original.newBuilder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", userAgent)
                .addHeader("X-SM-MobileApp", mobileApp)
                .build();
        return chain.proceed(request);
    }
}
