package app.network

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.usabilla.sdk.ubform.Logger

/**
 * Converts an HttpRequest into a DecodingRequest through the adapter, gives it a retry policy
 * based on its method, logs it and adds it to the Volley queue. A RequestConversionException is
 * logged, and no request is queued.
 */
open class UsabillaHttpStack(
    private val requestQueue: RequestQueue,
    private val requestAdapter: RequestAdapter
) : HttpStack {
    private val retryCount = 0
    private val postRetryCount = 1

    private val defaultTimeout = 10000
    private val postTimeout = 20000
    private val backoffMultiplier = 0f

    private val defaultPolicy =
        DefaultRetryPolicy(defaultTimeout, retryCount, backoffMultiplier)
    private val postPolicy =
        DefaultRetryPolicy(postTimeout, postRetryCount, backoffMultiplier)

    /**
     * PATCH and POST get a 20000 ms timeout with one retry. Every other method, matched
     * case-sensitively, gets 10000 ms and no retries. With a backoff multiplier of 0 the timeout
     * does not grow on the retry, so a POST gets two attempts of 20 s each.
     */
    private fun applyRetryPolicy(decodingRequest: DecodingRequest, method: String) {
        if (method == "PATCH" || method == "POST") {
            decodingRequest.setRetryPolicy(postPolicy)
        } else {
            decodingRequest.setRetryPolicy(defaultPolicy)
        }
    }

    override fun executeRequest(request: HttpRequest, listener: ResultListener) {
        try {
            val decodingRequest = requestAdapter.createDecodingRequest(request, listener)
            applyRetryPolicy(decodingRequest, request.method)

            Logger.logInfo(
                "info:  " + decodingRequest.n()
                    .toString() + ", " + decodingRequest.x() + ", " + decodingRequest.i() + ", " + decodingRequest.m()
            )
            requestQueue.add(decodingRequest)
        } catch (e: RequestConversionException) {
            Logger.logError("Could not convert request for usabilla internal HTTP client")
        }
    }
}
