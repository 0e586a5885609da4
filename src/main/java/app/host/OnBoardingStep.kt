/*
 * Onboarding step data passed through fragment arguments as a Parcelable; writeToParcel and the
 * Parcel constructor must use the same field order.
 */
package app.host

import android.os.Parcel
import android.os.Parcelable

class OnBoardingStep(val title: String, val description: String,
                              private val subtitle: String? = null, private val footnote: String? = null, val isRequired: Boolean = false) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(subtitle)
        parcel.writeString(footnote)
        // Written as 1 or 0; reading treats only 1 as true.
        parcel.writeInt(if (isRequired) 1 else 0)
    }

    /**
     * The !! on title and description throws if those slots hold null, which writeToParcel never
     * writes for them.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!,
            parcel.readString(), parcel.readString(), parcel.readInt() == 1)

    companion object CREATOR : Parcelable.Creator<OnBoardingStep> {

        override fun createFromParcel(parcel: Parcel): OnBoardingStep {
            return OnBoardingStep(parcel)
        }

        override fun newArray(size: Int): Array<OnBoardingStep?> {
            return arrayOfNulls(size)
        }
    }
}
