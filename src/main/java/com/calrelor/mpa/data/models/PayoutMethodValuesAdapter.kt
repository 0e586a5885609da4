/*
 * Maps the payout method between a JSON string and UserData.PayoutMethodValue by comparing against
 * the Kotlin simple names of its Charity and Payment members.
 */
package com.calrelor.mpa.data.models

import android.annotation.SuppressLint
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class PayoutMethodValuesAdapter {

  @FromJson
  @SuppressLint("DefaultLocale")
  fun fromJson(actionValue: String): UserData.PayoutMethodValue {
    // capitalize() upper-cases only the first letter, so "charity" matches Charity, but "CHARITY"
    // stays unchanged and becomes Unknown.
    return when (actionValue.capitalize()) {
      UserData.PayoutMethodValue.Charity::class.simpleName -> {
        UserData.PayoutMethodValue.Charity
      }

      UserData.PayoutMethodValue.Payment::class.simpleName -> {
        UserData.PayoutMethodValue.Payment
      }

      else -> UserData.PayoutMethodValue.Unknown
    }
  }

  @ToJson
  fun toJson(actionValue: UserData.PayoutMethodValue): String {
    return if (actionValue is UserData.PayoutMethodValue.Unknown) {
      "Unknown"
    } else {
      actionValue::class.simpleName.toString()
    }
  }

}
