/*
 * Holds survey metadata decoded from JSON through the Gson field names and exposes it through the
 * SurveyMetaData accessors, which turn absent numbers into 0. The same object can be passed in an
 * Android Parcel. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two must always change
 * together.
 */
package com.calrelor.mpa.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
/**
 * The -1 defaults apply only when a Kotlin caller leaves those arguments out. The accessors map
 * null to 0 but return -1 unchanged.
 */
data class InternalSurveyMetaData(

    @SerializedName("can_start")
    var canStart: Boolean,

    @SerializedName("length_of_interview")
    var lengthOfInterview: Int? = -1,

    @SerializedName("survey_length")
    var surveyLength: Int? = -1,

    @SerializedName("bounty_amt")
    var bountyAmount: Int? = -1,

    @SerializedName("survey_task_id")
    var surveyTaskId: Int,

    @SerializedName("show_details_modal")
    var badRespondent: Boolean,

    @SerializedName("details_copy")
    var detailsCopy: String? = null,

    @SerializedName("activate_recaptcha")
    var activateRecaptcha: Boolean = false

) : SurveyMetaData, Parcelable {

    // Reads fields in the same order writeToParcel writes them
    constructor(parcel: Parcel) : this(
        bountyAmount = parcel.readValue(Int::class.java.classLoader) as? Int,
        canStart = parcel.readByte() != 0.toByte(),
        lengthOfInterview = parcel.readValue(Int::class.java.classLoader) as? Int,
        surveyLength = parcel.readValue(Int::class.java.classLoader) as? Int,
        surveyTaskId = parcel.readValue(Int::class.java.classLoader) as Int,
        detailsCopy = parcel.readString(),
        badRespondent = parcel.readByte() != 0.toByte(),
        activateRecaptcha = parcel.readByte() != 0.toByte()
    )

    override fun lengthOfInterview(): Int = lengthOfInterview ?: 0

    override fun surveyLength(): Int = surveyLength ?: 0

    override fun surveyTaskId(): Int = surveyTaskId

    override fun detailsCopy(): String? = detailsCopy

    override fun activateRecaptcha(): Boolean = activateRecaptcha

    /**
     * The type is fixed for this class and never depends on the data.
     */
    override fun surveyType(): SurveyType = SurveyType.CalreLor()

    /**
     * badRespondent is filled from the JSON key show_details_modal, not from a key with its own
     * name.
     */
    override fun badRespondent() = badRespondent

    override fun reward() = bountyAmount ?: 0

    /**
     * The configuration argument is ignored: only canStart decides Open or Closed, which is why
     * toString can pass null.
     */
    override fun startable(configuration: Configuration?) = if (canStart) StartableStatus.Open else StartableStatus.Closed

    override fun toString(): String {
        val startable = startable(null)
        return "bounty: $bountyAmount, startable: $startable, lengthOfInterview $lengthOfInterview, surveyLength $surveyLength, identifier ${surveyTaskId()}"
    }

    /**
     * Nullable Ints use writeValue so that null survives the round trip. Booleans are written as
     * the byte 1 or 0, and the constructor reads any nonzero byte as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(bountyAmount)
        parcel.writeByte(if (canStart) 1 else 0)
        parcel.writeValue(lengthOfInterview)
        parcel.writeValue(surveyLength)
        parcel.writeValue(surveyTaskId)
        parcel.writeString(detailsCopy)
        parcel.writeByte(if (badRespondent) 1 else 0)
        parcel.writeByte(if (activateRecaptcha) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, which is what
     * naming the companion provides.
     */
    companion object CREATOR : Parcelable.Creator<InternalSurveyMetaData> {
        override fun createFromParcel(parcel: Parcel): InternalSurveyMetaData {
            return InternalSurveyMetaData(parcel)
        }

        override fun newArray(size: Int): Array<InternalSurveyMetaData?> {
            return arrayOfNulls(size)
        }
    }
}
