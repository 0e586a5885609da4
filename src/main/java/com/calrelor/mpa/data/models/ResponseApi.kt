/*
 * Nests a data class holding an optional collector id and error message.
 */
package com.calrelor.mpa.data.models

class ResponseApi {
    data class ErrorResponse(
        val collectorId: Int?,
        val responsesApiError: String?
    )
}
