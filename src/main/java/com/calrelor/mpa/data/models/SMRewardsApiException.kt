package com.calrelor.mpa.data.models

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * <pre>
 *     SMRewardsApiException is the error model of the SM Rewards API.
 *     [httpException] holds the retrofit HttpException, if any.
 * </pre>
 */
@JsonClass(generateAdapter = true)
class SMRewardsApiException(val id: Int = -1, // Error id
                            @Json(name = "http_status_code") val httpStatusCode: Int = -1, // Http status code
                            val message: String = "", // API error message
                            val name: String = "", // API error name
                            val apiErrorCode: Int = -1) { // API error code

    /**
     * This is not a constructor parameter, so it is assigned after construction.
     */
    var httpException: HttpException? = null

    /**
     * False whenever id keeps its -1 default, for example when the body had no "id" field.
     */
    val isValid: Boolean
        get() = id != -1

    override fun toString() =
            "SMRewardsApiException(id=$id, httpStatusCode=$httpStatusCode, message='$message', name='$name', apiErrorCode=$apiErrorCode, httpException=$httpException)"
}
