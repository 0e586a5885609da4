/*
 * Carries a profile answer list together with the user's action, and can be parcelled and read
 * from JSON. The action is stored in the parcel by ordinal and read back by index. The boolean
 * flags are fixed from action when the object is created.
 */
package com.calrelor.mpa.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ProfileAnswerWrapper(
    @Json(name = "answer")
    val answer: List<String>?,
    @Json(name = "action")
    val action: Action = Action.Answer
) : Parcelable {

    enum class Action { Answer, Skip, Save, GoBack }

    /**
     * Exactly one of the four flags is true, because action is non-null and each flag tests a
     * different enum value.
     */
    val toAnswer: Boolean = action == Action.Answer

    val toSkip: Boolean = action == Action.Skip

    val toSave: Boolean = action == Action.Save

    val toGoBack: Boolean = action == Action.GoBack

    /**
     * Reordering Action changes how stored ordinals map back, and an out-of-range ordinal throws
     * ArrayIndexOutOfBoundsException.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        Action.values()[parcel.readInt()]
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(answer)
        parcel.writeInt(action.ordinal)
    }

    override fun describeContents(): Int = 0

    // the answer itself is kept out of the string
    override fun toString(): String =
        "ProfileAnswerWrapper(answer=" + (if (answer == null) "-null-" else "<answer>") + ", action=" + action + ")"

    companion object CREATOR : Parcelable.Creator<ProfileAnswerWrapper> {
        override fun createFromParcel(parcel: Parcel): ProfileAnswerWrapper = ProfileAnswerWrapper(parcel)

        override fun newArray(size: Int): Array<ProfileAnswerWrapper?> = arrayOfNulls(size)
    }
}
