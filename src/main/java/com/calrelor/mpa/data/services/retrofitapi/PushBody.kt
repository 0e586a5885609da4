/*
 * Moshi-serialized body that nests a PushWrapped under the JSON key tokens.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.squareup.moshi.Json

data class PushBody (
        @Json(name = "tokens")
        val token: PushWrapped
)
