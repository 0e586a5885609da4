/*
 * Moshi-mapped message record with a required title, optional body and button, and a dismissable
 * flag that defaults to true. messageId may be null, but the constructor gives it no default.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json

data class HomeMessageWidget(
    @Json(name = "title") val title: String,
    @Json(name = "body") val body: String? = null,
    @Json(name = "button_title") val buttonTitle: String? = null,
    @Json(name = "button_action") val buttonAction: ButtonActionValues? = null,
    @Json(name = "dismissable") val dismissable: Boolean = true,
    @Json(name = "message_id") val messageId: String?,
) {
    /**
     * Plain classes rather than objects, so two instances of the same action are not equal; check
     * them with is.
     */
    sealed class ButtonActionValues {
        class EnablePush : ButtonActionValues()
        class ExtendedProfiler : ButtonActionValues()
    }
}
