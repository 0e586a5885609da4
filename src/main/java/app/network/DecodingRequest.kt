/*
 * Base Volley request that turns a raw NetworkResponse into a ParsedResponse and hands it to an
 * optional listener on delivery. Parsing rejects 4xx and 5xx statuses, inflates gzip bodies and
 * decodes text as UTF-8. Delivery goes through notifyListener, which subclasses may override.
 */
package app.network

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream

/** Volley request that parses the received data and notifies the responseListener. */
abstract class DecodingRequest : Request<ResponseData> {

    private val responseListener: Response.Listener<ResponseData>?

    constructor(
        method: Int,
        url: String,
        responseListener: Response.Listener<ResponseData>?,
        errorListener: Response.ErrorListener
    ) : super(method, url, errorListener) {
        this.responseListener = responseListener
    }

    override fun parseNetworkResponse(networkResponse: NetworkResponse): Response<ResponseData> {
        // Statuses 400 through 599 become a VolleyError wrapping the response. Any other status,
        // including 3xx, is parsed as a success.
        if (networkResponse.statusCode < 600 && networkResponse.statusCode >= 400) {
            return Response.error(VolleyError(networkResponse))
        }
        val body: String
        val headers = networkResponse.headers
        val contentEncoding = headers?.get("Content-Encoding")

        // The match is case-sensitive, so only exactly "gzip" is inflated. A missing header gives
        // null, which compares false and takes the plain branch.
        body = if (contentEncoding.equals("gzip", false)) {
            val gZipInputStream = GZIPInputStream(ByteArrayInputStream(networkResponse.data))
            val out = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var len: Int
            // Reads 1024-byte chunks until read returns -1. The finally block closes the stream
            // even when inflation throws.
            try {
                do {
                    len = gZipInputStream.read(buffer)
                    if (len == -1) break
                    out.write(buffer, 0, len)
                } while (true)
            } finally {
                gZipInputStream.close()
            }
            out.toString("UTF-8")
        } else {
            String(networkResponse.data, Charsets.UTF_8)
        }

        // The cache entry is built from the response headers, so Volley can cache the parsed
        // result.
        return Response.success(ParsedResponse(networkResponse, body), HttpHeaderParser.parseCacheHeaders(networkResponse))
    }

    /**
     * With no listener, a delivered response is dropped.
     */
    protected open fun notifyListener(response: ResponseData) {
        responseListener?.onResponse(response)
    }

    public override fun deliverResponse(response: ResponseData) {
        notifyListener(response)
    }

    /** A standard response which has been parsed to be used by the client. */
    class ParsedResponse(networkResponse: NetworkResponse, body: String) : ResponseData {
        override val statusCode: Int = networkResponse.statusCode

        override val headers: Map<String, String>? = networkResponse.headers

        override val body: String = body

        /**
         * Starts as null; nothing in this class fills it.
         */
        override var parsedText: String? = null
    }
}
