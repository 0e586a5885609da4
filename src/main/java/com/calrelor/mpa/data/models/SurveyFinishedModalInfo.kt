/*
 * Carries six texts for a survey-finished modal and makes them Parcelable by hand: writeToParcel
 * writes the fields in declaration order, and CREATOR rebuilds them through the Parcel
 * constructor.
 */
package com.calrelor.mpa.data.models

import android.os.Parcel
import android.os.Parcelable

data class SurveyFinishedModalInfo(
    val title: String,
    val subtitle: String,
    val body: String,
    val footer: String,
    val buttonTitle: String,
    val buttonAction: String
) : Parcelable {
    /**
     * The reads must follow the same order as writeToParcel, and each !! throws if a null string
     * is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(body)
        parcel.writeString(footer)
        parcel.writeString(buttonTitle)
        parcel.writeString(buttonAction)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SurveyFinishedModalInfo> {
        override fun createFromParcel(parcel: Parcel): SurveyFinishedModalInfo {
            return SurveyFinishedModalInfo(parcel)
        }

        /**
         * The slots start as null, for the caller to fill.
         */
        override fun newArray(size: Int): Array<SurveyFinishedModalInfo?> {
            return arrayOfNulls(size)
        }
    }
}
