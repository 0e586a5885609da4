/*
 * Holds one profiler answer, keyed by question name, with a skip flag. It is parcelled as two
 * strings and a byte, written and read in the same order.
 */
package com.calrelor.mpa.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ProfilerAnswer(
    @Json(name = "question_name")
    val questionName: String,
    @Json(name = "answer")
    val answer: String?,
    @Json(name = "is_skipped")
    val isSkipped: Boolean
) : Parcelable {

    /**
     * questionName is always written non-null, so the !! holds for parcels written by
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(questionName)
        dest.writeString(answer)
        // The Boolean is stored as a byte: 1 for true, 0 for false. Any non-zero byte reads back
        // as true.
        dest.writeByte((if (isSkipped) 1 else 0).toByte())
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProfilerAnswer> {
        override fun createFromParcel(parcel: Parcel): ProfilerAnswer = ProfilerAnswer(parcel)

        override fun newArray(size: Int): Array<ProfilerAnswer?> = arrayOfNulls(size)
    }
}
