/*
 * A Moshi-generated adapter maps the status and error_code JSON fields. The -1 defaults mark
 * missing values, and isValid is true only when status is not -1.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MobileServiceApiException(
    @Json(name = "status")
    val status: Int = -1,

    @Json(name = "error_code")
    val errorCode: Int = -1
) {
    val isValid: Boolean get() = status != -1

    override fun toString(): String {
        return "MobileServiceApiException(status=$status, errorCode=$errorCode)"
    }
}
