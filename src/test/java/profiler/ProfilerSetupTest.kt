package profiler

import android.app.Application
import android.os.Parcel
import com.calrelor.mpa.data.models.AdvancedProfile
import com.calrelor.mpa.data.models.AdvancedProfileProgress
import com.calrelor.mpa.data.models.ProfilerQuestion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfilerSetupTest {

    private fun roundTrip(setup: ProfilerSetup): ProfilerSetup {
        val parcel = Parcel.obtain()
        setup.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return ProfilerSetup.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun advancedProfileKeepsStateQuestionsAndProgressThroughTheIntentParcel() {
        val question = ProfilerQuestion("pets", "Any pets?", ProfilerQuestion.TypeValues.Select(), emptyList())
        val progress = AdvancedProfileProgress(5, intArrayOf(2, 3), 1)

        val read = roundTrip(ProfilerSetup(AdvancedProfile(listOf(question), progress, null)))

        assertTrue(read.state is ProfilerState.Advanced)
        assertTrue(read.state is ProfilerState.Initial)
        assertEquals(listOf("pets"), read.questions.map { it.name })
        assertEquals(progress, read.progress)
    }

    @Test
    fun editRunIsNotAnInitialRunAndHasNoProgress() {
        val question = ProfilerQuestion("zip_home", "Zip?", ProfilerQuestion.TypeValues.OpenText())

        val read = roundTrip(ProfilerSetup(ProfilerState.Default(), listOf(question)))

        assertTrue(read.state is ProfilerState.Default)
        assertEquals(null, read.progress)
    }
}
