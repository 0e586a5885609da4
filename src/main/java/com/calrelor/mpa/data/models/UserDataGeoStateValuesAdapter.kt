/*
 * Converts a UserData.GeoStateValue to and from a string for Moshi and for UserData's parcel code.
 * The string is the subclass's fully qualified Kotlin class name.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class UserDataGeoStateValuesAdapter {
    @FromJson
    fun fromJson(actionValue: String): UserData.GeoStateValue {
        // Any string that matches none of the four subclass names falls back to AllowedAlways.
        return when {
            actionValue == UserData.GeoStateValue.AllowedInUse::class.qualifiedName -> UserData.GeoStateValue.AllowedInUse()
            actionValue == UserData.GeoStateValue.AllowedAlways::class.qualifiedName -> UserData.GeoStateValue.AllowedAlways()
            actionValue == UserData.GeoStateValue.Denied::class.qualifiedName -> UserData.GeoStateValue.Denied()
            actionValue == UserData.GeoStateValue.Unknown::class.qualifiedName -> UserData.GeoStateValue.Unknown()
            else -> UserData.GeoStateValue.AllowedAlways()
        }
    }

    @ToJson
    fun toJson(actionValue: UserData.GeoStateValue): String {
        return actionValue::class.qualifiedName.toString()
    }
}
