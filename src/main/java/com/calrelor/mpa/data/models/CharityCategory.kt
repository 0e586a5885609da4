/*
 * Groups charities under a named category read from JSON, with value equality over the array's
 * contents.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json

data class CharityCategory(
    @Json(name = "name") val name: String,
    @Json(name = "charities") val charities: Array<Charity>
) {
    // Arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null or any other runtime class yields false before the cast.
        if (javaClass != other?.javaClass) return false
        other as CharityCategory
        if (name != other.name) return false
        if (!charities.contentEquals(other.charities)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Hashes the array by content so equal categories hash alike.
        result = 31 * result + charities.contentHashCode()
        return result
    }
}
