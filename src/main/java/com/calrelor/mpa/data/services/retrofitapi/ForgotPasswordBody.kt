/*
 * Moshi-serialized request body that sends only an email under the key email.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.squareup.moshi.Json

data class ForgotPasswordBody(
        @Json(name="email")
        val email: String
)
