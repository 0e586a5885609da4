/*
 * Moshi model of a session-start response: an outer status and message wrapping Data with the
 * session token, user id and timestamps. Every field defaults to null and stays null when its key
 * is absent.
 */
package com.calrelor.mpa.data.models.calvara

import com.squareup.moshi.Json

class CalvaraSessionStart {

    @Json(name = "data")
    var data: Data? = null
    @Json(name = "message")
    var message: String? = null
    @Json(name = "status")
    var status: Int? = null

    class Data {
        @Json(name = "created_at")
        var createdAt: String? = null
        @Json(name = "session_token")
        var sessionToken: String? = null
        @Json(name = "sm_user_id")
        var smUserId: Int? = null
        /**
         * This status is separate from the outer response status.
         */
        @Json(name = "status")
        var status: Int? = null
        @Json(name = "updated_at")
        var updatedAt: String? = null

    }

}
