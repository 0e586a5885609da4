package com.calrelor.mpa.data.services.retrofitapi

import ff.b_2

/**
 * Single-field body; renaming the property leaves the annotated "email" key unchanged.
 */
data class VerifyDeviceBody(
    @b_2("email") val email: String
) {
}
