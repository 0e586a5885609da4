/*
 * Holds one selectable option with its display text and name, and can be parcelled by writing text
 * then name.
 */
package com.calrelor.mpa.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ProfilerOption(
    @Json(name = "text")
    val text: String,
    @Json(name = "name")
    val name: String
) : Parcelable {

    /**
     * The reads must follow the write order, text then name. A null string here throws
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProfilerOption> {
        override fun createFromParcel(parcel: Parcel): ProfilerOption = ProfilerOption(parcel)

        override fun newArray(size: Int): Array<ProfilerOption?> = arrayOfNulls(size)
    }
}
