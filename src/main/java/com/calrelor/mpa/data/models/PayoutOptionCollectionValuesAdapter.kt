/*
 * Converts the collection string to PayoutOption.CollectionValues by an exact, case-sensitive
 * match on the Email class simple name.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class PayoutOptionCollectionValuesAdapter {

  @FromJson
  fun fromJson(actionValue: String): PayoutOption.CollectionValues? {
    // Any other string, such as "email", yields null rather than failing.
    return when (actionValue) {
      PayoutOption.CollectionValues.Email::class.simpleName -> {
        PayoutOption.CollectionValues.Email()
      }

      else -> null
    }
  }

  @ToJson
  fun toJson(actionValue: PayoutOption.CollectionValues): String {
    return actionValue::class.simpleName.toString()
  }

}
