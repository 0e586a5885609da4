/*
 * Moshi-serialized wrapper that puts a single string under the JSON key email.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.squareup.moshi.Json

data class EmailWrapped(
        @Json(name="email")
        val email: String
)
