/*
 * Fetches the list of user ids tied to the current auth token straight from the network, with no
 * caching. The call is made inside Observable.defer, so Services.observeApi runs again for each
 * subscription. fromApi sends the request and maps the raw body through parseResponse. A null body
 * or a null parse result gives an empty list, and JSON errors are rethrown as SmException.
 */
package com.calrelor.baselib.services

import com.calrelor.baselib.model.SmException
import com.calrelor.baselib.utils.ApiErrorHandler
import app.config.JsonParser
import io.reactivex.Observable
import javax.inject.Inject
import app.network.request.BaseApiRequest
import org.json.JSONException

class GetUserIdsApiService : ApiService<Void, List<String>> {

    @Inject
    lateinit var gateway: BaseApiRequest

    @Inject
    lateinit var errorHandler: ApiErrorHandler

    @Inject
    lateinit var gsonUtil: JsonParser

    /**
     * This service keeps no cache, so this emits nothing, and toCache discards results.
     */
    override fun fromCache(input: Void?): Observable<List<String>> = Observable.empty()

    override fun fromApi(input: Void?): Observable<List<String>> =
        gateway.newRequest("/auth/get_user_ids_by_token")
            .build()
            .map { parseResponse(it) }

    override fun toCache(input: Void?, t: List<String>?) = Unit

    override fun defer(input: Void?): Observable<List<String>> = Observable.defer {
        Services.observeApi(this, input, "get all user ids linked to the current account")
    }

    override fun parseResponse(response: String?): List<String> {
        response ?: return emptyList()

        try {
            val data = gsonUtil.fromJson(response, UserIdsData::class.java) as UserIdsData?
            data ?: return emptyList()

            // The return value is not used, and the ids are read from the parsed object, where a
            // missing list becomes empty.
            errorHandler.extractData(data)
            return data.userIds ?: emptyList()
        } catch (error: JSONException) {
            throw SmException(error)
        }
    }
}
