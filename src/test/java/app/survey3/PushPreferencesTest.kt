/*
 * Each check builds a new PushPreferences on the same application. A value passes only if it went
 * to storage shared between instances, not into one object's fields.
 */
package app.survey3

import android.app.Application
import notification.NotificationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The stored state the start-up routing and push handling rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushPreferencesTest {

    private fun prefs() = PushPreferences(RuntimeEnvironment.getApplication())

    @Test
    fun welcomeIsSeenOnceMarkedAndStaysSeenForANewReader() {
        assertFalse(prefs().hasSeenWelcome())
        prefs().markWelcomeSeen()
        assertTrue(prefs().hasSeenWelcome())
    }

    @Test
    fun pushedSurveyIsReadBackByTypeAndClearedAfterUse() {
        // Both ProfileState subtypes are saved through one method. Reading back returns the
        // subtype saved last, so the second save replaces the first.
        prefs().savePushedSurveyData(ProfileState.ProfileIdState(42, 7))
        val survey = prefs().getPushedSurveyData() as ProfileState.ProfileIdState
        assertEquals(42, survey.profileId)
        assertEquals(7, survey.code)

        prefs().savePushedSurveyData(ProfileState.ProfileTypeState(NotificationType.EXTENDED, 9))
        val profile = prefs().getPushedSurveyData() as ProfileState.ProfileTypeState
        assertEquals(NotificationType.EXTENDED, profile.profileType)

        // After clearing, reading gives null rather than any default state.
        prefs().clearPushedSurveyData()
        assertNull(prefs().getPushedSurveyData())
    }
}
