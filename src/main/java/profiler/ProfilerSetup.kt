/*
 * Carries a profiler run's state, questions and optional progress through a Parcel. The state is
 * written as its class's simple name and rebuilt by ProfilerState.fromClassString, which maps any
 * name it does not recognise to Default. The profile constructor starts an Advanced run on the
 * profile's unanswered questions.
 */
package profiler

import android.os.Parcel
import android.os.Parcelable
import com.calrelor.mpa.data.models.AdvancedProfile
import com.calrelor.mpa.data.models.AdvancedProfileProgress
import com.calrelor.mpa.data.models.ProfilerQuestion

/**
 * What ProfilerActivity is started with: the run's state, its questions and, for the advanced
 * profile, the segment progress.
 */
class ProfilerSetup(
    val state: ProfilerState,
    val questions: List<ProfilerQuestion>,
    val progress: AdvancedProfileProgress? = null,
) : Parcelable {

    constructor(profile: AdvancedProfile) :
            this(ProfilerState.Advanced(), profile.unansweredQuestions, profile.progress)

    /**
     * Reads in the same order that writeToParcel writes: the state name, then the question list,
     * then the progress. The !! throws if no state string can be read.
     */
    constructor(parcel: Parcel) : this(
        ProfilerState.fromClassString(parcel.readString()!!),
        ArrayList<ProfilerQuestion>().apply { parcel.readTypedList(this, ProfilerQuestion.CREATOR) },
        parcel.readParcelable(AdvancedProfileProgress::class.java.classLoader),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(state::class.java.simpleName)
        parcel.writeTypedList(questions)
        parcel.writeParcelable(progress, flags)
    }

    override fun describeContents() = 0

    /**
     * Named CREATOR because Android looks for a static field with that name when it rebuilds a
     * Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<ProfilerSetup> {
        override fun createFromParcel(parcel: Parcel) = ProfilerSetup(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ProfilerSetup>(size)
    }
}
