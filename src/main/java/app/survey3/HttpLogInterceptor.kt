/*
 * Logs each request and its response through Logger2 at verbose level, using "-->" lines for the
 * request and "<--" lines for the response. Request headers and body are logged first, then
 * chain.proceed is timed. After that come the response status, elapsed milliseconds, headers and
 * body. The response body is buffered in place and read through a clone, so the returned response
 * still carries its full body.
 */
package app.survey3

import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.TimeUnit
import app.logging.Logger2
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okio.Buffer

class HttpLogInterceptor : Interceptor {

    companion object { private val UTF8 = Charset.forName("UTF-8") }

    /**
     * True when Content-Encoding is present and is anything but "identity", compared
     * case-insensitively (for example "gzip"). Bodies encoded this way are not decoded as text.
     */
    private fun hasEncodedBody(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        return contentEncoding != null && !contentEncoding.equals("identity", true)
    }

    private fun hasResponseBody(response: Response): Boolean {
        // HEAD requests never yield a content body.
        if (response.request.method == "HEAD") {
            return false
        }

        // 1xx, 204, and 304 responses are not expected to contain a body.
        val responseCode = response.code
        if ((responseCode !in 100..199) && responseCode != 204 && responseCode != 304) {
            return true
        }

        return false
    }


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBody = request.body
        val hasRequestBody = requestBody != null
        val connection = chain.connection()
        // When there is no connection, as for an application interceptor, the protocol is reported
        // as HTTP/1.1.
        val protocol = connection?.protocol() ?: Protocol.HTTP_1_1
        
        var requestString = "--> ${request.method} ${request.url} ${protocol}"
        if (hasRequestBody) {
            // contentLength() is -1 when the length is unknown, and that value is logged as it is.
            requestString += " (${requestBody!!.contentLength()}-byte body)"
        }
        Logger2.verbose("HttpLogInterceptor: $requestString")

        if (hasRequestBody) {
            // Request body headers are only present when installed as a network interceptor.
            // Force them to be included (when available) so there values are known.
            if (requestBody!!.contentType() != null) {
                Logger2.verbose("HttpLogInterceptor: Content-Type: ${requestBody.contentType()}")
            }
            if (requestBody.contentLength() != -1L) {
                Logger2.verbose("HttpLogInterceptor: Content-Length: ${requestBody.contentLength()}")
            }
        }

        val requestHeaders = request.headers
        for (index in 0 until requestHeaders.size) {
            val name = requestHeaders.name(index)
            // Skip headers from the request body as they are explicitly logged above.
            if (!"Content-Type".equals(name, true) && !"Content-Length".equals(name, true)) {
                Logger2.verbose("HttpLogInterceptor: $name: ${requestHeaders.value(index)}")
            }
        }

        if (!hasRequestBody) {
            Logger2.verbose("HttpLogInterceptor: --> END ${request.method}")
        } else if (hasEncodedBody(request.headers)) {
            Logger2.verbose("HttpLogInterceptor:--> END ${request.method} (encoded body omitted)")
        } else {
            // The body is written into a local Buffer and decoded with the charset named by
            // Content-Type, falling back to UTF-8 when the type names none.
            val buffer = Buffer()
            requestBody!!.writeTo(buffer)

            var charset: Charset? = UTF8
            val contentType = requestBody.contentType()
            if (contentType != null) {
                charset = contentType.charset(charset)
            }

            Logger2.verbose("HttpLogInterceptor: ${buffer.readString(charset!!)}")
            Logger2.verbose("HttpLogInterceptor: --> END ${request.method} (${requestBody.contentLength()}-byte body)")
        }

        val startNs = System.nanoTime()
        val response = chain.proceed(request)
        // The timing covers the whole downstream chain including the network call; for example,
        // 1,250,000,000 ns becomes 1250 ms.
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        val responseBody = response.body!!
        val contentLength = responseBody.contentLength()
        // A length of 512 gives "512-byte", and -1 gives "unknown-length".
        val bodySize = if (contentLength != -1L) "$contentLength-byte" else "unknown-length"
        Logger2.verbose("HttpLogInterceptor: <-- ${response.code} ${response.message} ${response.request.url} (${tookMs} ms (${bodySize} body)")

        val responseHeaders = response.headers
        for (index in 0 until responseHeaders.size) {
            Logger2.verbose("HttpLogInterceptor: ${responseHeaders.name(index)}: ${responseHeaders.value(index)}")
        }

        if (!hasResponseBody(response)) {
            Logger2.verbose("HttpLogInterceptor: <-- END HTTP")
        } else if (hasEncodedBody(response.headers)) {
            Logger2.verbose("HttpLogInterceptor: <-- END HTTP (encoded body omitted)")
        } else {
            val source = responseBody.source()
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            // This is the source's own buffer, so the bytes loaded above stay available to whoever
            // reads the body later.
            val buffer = source.buffer

            var charset: Charset? = UTF8
            val contentType = responseBody.contentType()
            if (contentType != null) {
                try {
                    charset = contentType.charset(charset)
                } catch (e: UnsupportedCharsetException) {
                    Logger2.info("HttpLogInterceptor: Couldn't decode the response body; charset is likely malformed.")
                    Logger2.verbose("HttpLogInterceptor: <-- END HTTP")
                    return response
                }
            }

            // A zero-length body skips text logging. clone() reads a copy, so the source buffer
            // keeps its bytes.
            if (contentLength != 0L) {
                Logger2.verbose("HttpLogInterceptor: ${buffer.clone().readString(charset!!)}")
            }

            // buffer.size is the count of bytes actually buffered, which is known even when the
            // header length was -1.
            Logger2.verbose("HttpLogInterceptor: <-- END HTTP (${buffer.size}-byte body)")
        }

        return response
    }

}
