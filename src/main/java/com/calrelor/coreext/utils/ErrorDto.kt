/*
 * Top-level shape that Gson parses the error JSON into; errors may be null.
 */
package com.calrelor.coreext.utils

import com.google.gson.annotations.SerializedName

internal data class ErrorDto(
    @SerializedName("error_count") val errorCount: Int? = null,
    val errors: List<ApiError>?,
)
