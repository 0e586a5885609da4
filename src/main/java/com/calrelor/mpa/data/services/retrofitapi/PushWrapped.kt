/*
 * Token pair that Moshi writes under the keys gcm and apns, where callers may leave out apns.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.squareup.moshi.Json

data class PushWrapped (
        @Json(name = "gcm")
        val token: String,
        @Json(name = "apns")
        val apns: String = ""
)
