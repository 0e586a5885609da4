/*
 * Moshi-serialized request body that carries only an email field.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.squareup.moshi.Json

data class DeleteAccountBody(
        @Json(name = "email")
        val email: String
)
