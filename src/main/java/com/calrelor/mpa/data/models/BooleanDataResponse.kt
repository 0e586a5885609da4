/*
 * Carries the Boolean from the JSON "data" field and also passes it to the DataResponse base.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json

data class BooleanDataResponse(
    @Json(name = "data") override val data: Boolean
) : DataResponse<Boolean>(data)
