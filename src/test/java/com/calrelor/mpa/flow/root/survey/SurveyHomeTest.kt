package com.calrelor.mpa.flow.root.survey

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.calrelor.mpa.data.models.ProfilerAnswer
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import com.calrelor.nre.ui.activity.PageFlowActivity
import com.calrelor.rewards.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import start.AppHarness
import java.time.Duration

/** The survey home tab and taking a survey from it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SurveyHomeTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppHarness.start()
        @AfterClass @JvmStatic fun stop() = AppHarness.stop()
    }

    /** Signed in with the core profile answered, so the home card offers the seeded survey. */
    @Before
    fun signIn() {
        AppHarness.signIn("ada@example.test")
        val answers = listOf("gender", "zip_home", "birth_month_birth_year", "household_income").map { ProfilerAnswer(it, "1", false) }
        val sent = AppHarness.app.client.submitProfilerAnswers(answers).test()
        until { sent.values().isNotEmpty() }
    }

    private fun until(condition: () -> Boolean) {
        repeat(100) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    private fun openHome(): TabbedNavigationActivity {
        val home = AppHarness.open(TabbedNavigationActivity::class.java).first
        until { home.findViewById<TextView>(R.id.surveyTitle).text.isNotEmpty() }
        return home
    }

    @Test
    fun `the home tab shows the open survey task`() {
        val home = openHome()
        assertEquals("Your morning routine", home.findViewById<TextView>(R.id.surveyTitle).text.toString())
    }

    @Test
    fun `a task opens its pre-survey card, whose start launches the survey engine`() {
        val home = openHome()
        home.findViewById<View>(R.id.primaryCTA).performClick()
        val card = AppHarness.open(PreSurveyCardActivity::class.java, AppHarness.nextStarted(home)).first
        card.findViewById<View>(R.id.startSurveyButton).performClick()
        assertEquals(PageFlowActivity::class.java.name, AppHarness.nextStarted(card)?.component?.className)
    }
}
