/*
 * Supplies the app's OkHttp interceptor, built from a Context as a ContextInterceptor.
 */
package app.network2

import android.content.Context
import okhttp3.Interceptor

object InterceptorProvider {
    fun createInterceptor(context: Context): Interceptor {
        return ContextInterceptor(context)
    }
}
