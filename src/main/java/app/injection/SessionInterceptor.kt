/*
 * Adds an Authorization header and a JSON device-description header to every request, then reacts
 * to the response code: 401 forces a logout and 419 starts a session refresh. The response is
 * always returned as received. initialize must run before the first request, because intercept
 * reads the lateinit client, constants and telephony manager.
 */
package app.injection

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import app.config.ApiConstants
import com.calrelor.baselib.model.ApiError
import com.calrelor.mpa.data.services.UserSessionService
import app.logging.Logger2
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URLEncoder

class SessionInterceptor : Interceptor {

    private lateinit var client: UserSessionService
    private lateinit var network: ApiConstants
    private lateinit var telephonyManager: TelephonyManager

    override fun intercept(chain: Interceptor.Chain): Response {
        val r = chain.request()

        val builder = r.newBuilder()

        addAuthHeader(builder)
        addDeviceHeader(builder)

        val response = chain.proceed(builder.build())

        when (response.code) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                client.requestForcedLogout(ApiError("Unauthorized", "None")) //Stub message
            }
            // The refresh is subscribed with empty handlers, so its outcome and any error are
            // ignored here.
            419 -> client.refreshSession().subscribe({ }, { })
        }

        return response
    }

    fun initialize(client: UserSessionService, network: ApiConstants) {
        this.client = client
        this.network = network
        telephonyManager =
            client.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    private fun addAuthHeader(builder: Request.Builder) {
        // The token is sent only when it is non-empty, with "bearer" rewritten to "Bearer", so
        // "bearer abc" becomes "Bearer abc".
        if (!network.token.isNullOrEmpty()) {
            builder.header("Authorization", network.token!!.replace("bearer", "Bearer"))
        }
    }

    private fun addDeviceHeader(builder: Request.Builder) {
        val deviceHeader = JSONObject()

        try {
            with(deviceHeader) {
                put("app", "com.calrelor.rewards")
                put("app_version", "3.08.00")
                put("app_build", 30800)
                put("os", "android")
                put("os_version", Build.VERSION.RELEASE)

                val carrier = telephonyManager.networkOperatorName ?: ""
                // URL encoding turns spaces into "+", which are then replaced with "%20", so "My
                // Carrier" becomes "My%20Carrier".
                put("mobile_carrier", URLEncoder.encode(carrier, "UTF-8").replace("+", "%20"))

                val manufacturer = Build.MANUFACTURER //Samsung/Asus/etc
                val model = Build.MODEL

                // If the model already contains the manufacturer name, the model is used alone;
                // otherwise the manufacturer is prepended, so "Google" and "Pixel 7" give "Google
                // Pixel 7".
                val deviceName =
                    if (model.contains(manufacturer)) model.capitalize() else (manufacturer.capitalize() + " " + model)
                put("device", deviceName)
            }
        } catch (e: Exception) {
            // A failure only gets logged, so the header is still sent with whatever fields were
            // already added.
            Logger2.e(e, "Exception in adding header")
        }

        builder.removeHeader("X-SM-MobileApp")
        builder.header("X-SM-MobileApp", deviceHeader.toString())
    }

}
