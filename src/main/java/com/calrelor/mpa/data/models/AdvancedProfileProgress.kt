/*
 * Holds profiler progress figures that are read from JSON and passed as a Parcelable. equals and
 * hashCode are written by hand because a data class compares IntArray by reference.
 */
package com.calrelor.mpa.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class AdvancedProfileProgress(
    @Json(name = "reward_per_segment") val rewardPerSegment: Int,
    @Json(name = "segment_question_counts") val segmentQuestionCount: IntArray,
    @Json(name = "question_completed") val questionCompleted: Int
) : Parcelable {
    /**
     * Reads an int, then an int array, then an int, in the same order as writeToParcel. A null
     * array becomes an empty IntArray.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.createIntArray() ?: IntArray(0),
        parcel.readInt()
    )

    /**
     * Compares the array by content, so two instances with arrays [3, 5] are equal even if the
     * arrays are separate objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AdvancedProfileProgress

        if (rewardPerSegment != other.rewardPerSegment) return false
        if (!segmentQuestionCount.contentEquals(other.segmentQuestionCount)) return false
        return questionCompleted == other.questionCompleted
    }

    /**
     * Combines the fields with multiplier 31 and uses contentHashCode for the array, so objects
     * that equals treats as equal hash the same.
     */
    override fun hashCode(): Int {
        var result = rewardPerSegment.hashCode()
        result = 31 * result + segmentQuestionCount.contentHashCode()
        result = 31 * result + questionCompleted
        return result
    }

    /**
     * The field order here must stay in step with the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rewardPerSegment)
        parcel.writeIntArray(segmentQuestionCount)
        parcel.writeInt(questionCompleted)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdvancedProfileProgress> {
        override fun createFromParcel(parcel: Parcel): AdvancedProfileProgress {
            return AdvancedProfileProgress(parcel)
        }

        override fun newArray(size: Int): Array<AdvancedProfileProgress?> {
            return arrayOfNulls(size)
        }
    }
}
