/*
 * Looks up the Auth0 connection name for an email with a GET to /auth/status, and yields an empty
 * string when the server reports none. defer hands the call to Services.observeApi on
 * subscription. fromCache returns an empty Observable and toCache stores nothing.
 */
package com.calrelor.baselib.services

import android.net.Uri
import com.calrelor.baselib.model.SmException
import com.calrelor.baselib.utils.ApiErrorHandler
import app.network.request.BaseApiRequest
import org.json.JSONException
import io.reactivex.Observable
class Auth0StatusApiService : ApiService<String, String> {

    lateinit var errorHandler: ApiErrorHandler
    lateinit var gateway: BaseApiRequest

    override fun toCache(input: String, out: String) {
    }

    override fun defer(email: String): Observable<String> = Observable.defer {
        Services.observeApi(this, email, "get the Auth0 connection for $email")
    }

    override fun fromApi(email: String): Observable<String> {
        val params = mapOf(EMAIL to Uri.encode(email))

        return gateway.newRequest("/auth/status")
            .withParams(params)
            .get()
            .map(::parseResponse)
    }

    override fun fromCache(email: String): Observable<String> = Observable.empty()

    override fun parseResponse(apiResponse: String) = errorHandler.parseJsonOrThrow(apiResponse)
    .run {
        try {
            val connection = optString("auth0_connection_name", "")
            // A missing key gives the "" default, and a literal "null" in any letter case also
            // maps to "", so callers only need to test for an empty string.
            if (connection.equals("null", true)) "" else connection
        } catch (e: JSONException) {
            throw SmException(e)
        }
    }

    companion object {
        const val EMAIL = "email"
    }
}
