/*
 * Holds one error item from a response API error JSON; Gson maps the snake_case page and question
 * ids onto these fields.
 */
package com.calrelor.coreext.utils

import com.google.gson.annotations.SerializedName

internal data class ApiError(
    val code: String? = null,
    val detail: String? = null,
    @SerializedName("page_id") val pageId: String? = null,
    @SerializedName("question_id") val questionId: String? = null,
)
