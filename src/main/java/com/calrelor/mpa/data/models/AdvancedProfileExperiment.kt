/*
 * Describes an experiment by its name, id and group. It is read from JSON by Moshi and passed
 * between Android components as a Parcelable.
 */
package com.calrelor.mpa.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class AdvancedProfileExperiment(
    @Json(name = "name") val name: String,
    @Json(name = "id") val id: String,
    @Json(name = "group") val group: String
) : Parcelable {
    /**
     * Reads the three strings in the order that writeToParcel writes them, and any null string
     * becomes "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    /**
     * The write order name, id, group must match the parcel constructor, or the fields come back
     * swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeString(group)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdvancedProfileExperiment> {
        override fun createFromParcel(parcel: Parcel): AdvancedProfileExperiment {
            return AdvancedProfileExperiment(parcel)
        }

        override fun newArray(size: Int): Array<AdvancedProfileExperiment?> {
            return arrayOfNulls(size)
        }
    }
}
