/*
 * Request body that Moshi serializes to JSON under the keys email, password and client_id.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.squareup.moshi.Json

data class ChangeEmailBody (
        @Json(name = "email")
        val email: String,
        @Json(name = "password")
        val password: String,
        @Json(name = "client_id")
        val clientId: String
)
