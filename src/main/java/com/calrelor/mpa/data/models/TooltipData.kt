/*
 * Tooltip content: display text plus a drawable resource for its background.
 */
package com.calrelor.mpa.data.models

import androidx.annotation.DrawableRes

data class TooltipData(
    val text: String = "",
    @DrawableRes val backgroundDrawable: Int
)
