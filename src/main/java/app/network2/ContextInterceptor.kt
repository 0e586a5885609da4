/*
 * Network interceptor that passes each request to the rest of the OkHttp chain unchanged.
 */
package app.network2

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class ContextInterceptor(context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        return chain.proceed(original)
    }
}
