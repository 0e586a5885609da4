/*
 * Moshi-serialized body carrying the current password, the new password and a client id under
 * snake_case keys.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.squareup.moshi.Json

data class PasswordBody (
        @Json (name = "current_password")
        val currentPassword: String,
        @Json (name = "password")
        val password: String,
        @Json (name = "client_id")
        val clientId: String
)
