/*
 * Lets callers steer the OkHttp cache for each request through two custom headers: one decides
 * whether the request must bypass the cache, the other adds a seven-day public max-age to the
 * response.
 */
package app.injection

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

class CacheInterceptor(
    private val cacheEnabled: Boolean = true
) : Interceptor {

    //Some call need to always be fresh
    private val HEADER_IGNORE_CACHE = "ignoreCache"

    //Flag which caches the request's response
    private val HEADER_SHOULD_REQUEST_CACHE = "shouldRequestCache"

    private val CACHE_LIFESPAN = TimeUnit.DAYS.toSeconds(7)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val skipCache = request.header(HEADER_SHOULD_REQUEST_CACHE)
        val ignoreCache = request.header(HEADER_IGNORE_CACHE)
        val requestBuilder = request.newBuilder()

        if (cacheEnabled) {
            requestBuilder.removeHeader(HEADER_SHOULD_REQUEST_CACHE)
                .removeHeader(HEADER_IGNORE_CACHE)
        }

        // A missing or empty ignoreCache header also forces the network, so only a value other
        // than "true", such as "false", lets the cache answer.
        if (ignoreCache.isNullOrEmpty() || ignoreCache.toBoolean()) {
            requestBuilder.cacheControl(CacheControl.FORCE_NETWORK)
        }

        val responseBuilder = chain.proceed(requestBuilder.build()).newBuilder()

        // The shouldRequestCache value must read "true" and caching must be enabled for the
        // response to get a 604800-second max-age.
        if (!skipCache.isNullOrEmpty() && skipCache.toBoolean() && cacheEnabled) {
            responseBuilder.header("Cache-Control", "public, max-age=$CACHE_LIFESPAN")
        }

        return responseBuilder.build()
    }

}
