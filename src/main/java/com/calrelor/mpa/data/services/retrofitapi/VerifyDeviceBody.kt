/*
 * Gson serializes this body to a JSON object whose only key is "email".
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.google.gson.annotations.SerializedName
data class VerifyDeviceBody(
    @SerializedName("email") val email: String
) {
}
