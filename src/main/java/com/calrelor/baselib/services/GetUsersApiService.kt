/*
 * Loads full user account objects for a list of ids from the network, with no caching. fromApi
 * packs all ids into one "user_ids" parameter and maps the raw body through parseResponse.
 * parseResponse reads the "users" array and turns each entry into a UserAccount that comes from
 * the provider and is filled from that JSON object. A null body or a missing array gives an empty
 * list, and JSON errors are rethrown as SmException.
 */
package com.calrelor.baselib.services

import com.calrelor.baselib.model.SmException
import com.calrelor.baselib.utils.ApiErrorHandler
import app.config.JsonParser
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Provider
import app.network.request.BaseApiRequest
import org.json.JSONException
import org.json.JSONObject
import app.plan.UserAccount

class GetUsersApiService : ApiService<List<String>, List<UserAccount>> {

    @Inject
    lateinit var gateway: BaseApiRequest

    @Inject
    lateinit var userProvider: Provider<UserAccount>

    @Inject
    lateinit var errorHandler: ApiErrorHandler

    @Inject
    lateinit var gsonUtil: JsonParser

    override fun defer(input: List<String>): Observable<List<UserAccount>> = Observable.defer {
        Services.observeApi(this, input, "get all the user objects linked to the current account")
    }

    override fun fromCache(input: List<String>): Observable<List<UserAccount>> = Observable.empty()

    override fun fromApi(input: List<String>): Observable<List<UserAccount>> =
        gateway.newRequest("/auth/get_many")
            .withParams(mapOf("user_ids" to input.joinToString { it }))
            .build()
            .map { parseResponse(it) }

    /**
     * There is no cache to write, so results are dropped.
     */
    override fun toCache(input: List<String>, t: List<UserAccount>?) = Unit

    override fun parseResponse(response: String?): List<UserAccount> {
        response ?: return emptyList()

        try {

            val users = mutableListOf<UserAccount>()
            // optJSONArray gives null when "users" is absent or not an array, and the let below
            // then skips the loop, so the list stays empty.
            val usersArray = errorHandler.parseJsonOrThrow(response).optJSONArray("users")
            usersArray?.let {
                for (i in 0 until it.length()) {
                    val rawUser = it.get(i)
                    // Each element must be a JSON object, and the provider is called again for
                    // every element.
                    val user = userProvider.get().updateFrom(rawUser as JSONObject)
                    users.add(user)
                }
            }
            return users
        } catch (error: JSONException) {
            throw SmException(error)
        }
    }
}
