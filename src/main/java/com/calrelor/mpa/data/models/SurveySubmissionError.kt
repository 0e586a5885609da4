/*
 * Parcelable result of a failed survey submission, holding an offline flag plus an optional error
 * code and message.
 */
package com.calrelor.mpa.data.models

import android.os.Parcel
import android.os.Parcelable

data class SurveySubmissionError(
    val offline: Boolean,
    val errorCode: Int?,
    val errorMessage: String?
) : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them; reordering either side would
     * misread the parcel.
     */
    constructor(parcel: Parcel) : this(
        offline = parcel.readByte() != 0.toByte(),
        errorCode = parcel.readValue(Int::class.java.classLoader) as? Int,
        errorMessage = parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Boolean is stored as a single byte (1 = offline)
        writeByte((if (offline) 1 else 0).toByte())
        // writeValue tags the type, so a null errorCode reads back as null rather than zero.
        writeValue(errorCode)
        writeString(errorMessage)
    }

    companion object CREATOR : Parcelable.Creator<SurveySubmissionError> {
        override fun createFromParcel(parcel: Parcel): SurveySubmissionError {
            return SurveySubmissionError(parcel)
        }
        override fun newArray(size: Int): Array<SurveySubmissionError?> = arrayOfNulls(size)
    }
}
