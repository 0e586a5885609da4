/*
 * Moshi-serialized request body holding one message id under the key message_id.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.squareup.moshi.Json

data class DismissBody (
        @Json(name = "message_id")
        val messageId: String
)
