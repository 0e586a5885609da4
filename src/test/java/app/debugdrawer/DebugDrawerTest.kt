package app.debugdrawer

import android.app.Application
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.injection.ApiHost
import com.calrelor.baselib.common.system.EnvironmentConfig
import com.calrelor.foundation.debug.data.DebugButtonItem
import com.calrelor.foundation.debug.data.DebugToggleItem
import com.calrelor.mpa.core.MobilePanelBaseApplication
import com.calrelor.mpa.flow.authentication.SignInOptionsActivity
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import com.calrelor.mpa.flow.root.survey.EndPageActivity
import com.calrelor.mpa.flow.root.survey.PreSurveyCardActivity
import com.calrelor.mpa.shared.widgets.PrimaryButton
import com.calrelor.nre.ui.activity.PageFlowActivity
import com.calrelor.rewards.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import start.AppHarness
import start.TestBuildRunner
import java.time.Duration

/** The debug drawer of the test build, reached from the app's screens by a triple tap. */
@RunWith(TestBuildRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DebugDrawerTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppHarness.start()

        @AfterClass @JvmStatic fun stop() {
            AppHarness.stop()
            // The classes that run next in this JVM start as the default (production) build.
            EnvironmentConfig.instance.isTestBuild = false
        }
    }

    /** Taps the view, or the control that holds it (a label's row), as a finger does. */
    private fun tap(view: View) {
        var v = view
        while (!v.isClickable) v = v.parent as View
        AppHarness.tap(v)
    }

    private fun laidOut(list: RecyclerView) = list.also { ShadowLooper.idleMainLooper() }

    /** The texts of all the list's rows, laid out at once (the screen shows the first few). */
    private fun allTexts(list: RecyclerView) = list.run { measure(0, 0); layout(0, 0, 1000, 3000); texts(this) }.also { list.requestLayout(); ShadowLooper.idleMainLooper() }

    /**
     * A triple tap on the screen; returns the drawer's list. The taps count within a wall-clock window, which a screen
     * still busy loading can outlast: the tester taps three times again then.
     */
    private fun openDrawer(activity: FragmentActivity): RecyclerView {
        repeat(5) {
            if (activity.supportFragmentManager.findFragmentByTag("DebugFragment") == null) {
                repeat(3) { AppHarness.tap(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) }
                ShadowLooper.idleMainLooper()
            }
        }
        return laidOut((activity.supportFragmentManager.findFragmentByTag("DebugFragment") as DialogFragment).requireView() as RecyclerView)
    }

    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString()) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()

    private fun withText(v: View, text: String): View? =
        if (v is TextView && v.text.toString() == text) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { withText(g.getChildAt(it), text) } }

    /** The row's searchable selector, which reads "None" until an option is chosen. */
    private fun selector(list: RecyclerView, row: String) = (withText(list, row)!!.parent as View).findViewById<View>(R.id.dropDownSelector)
        .also { assertEquals("None", it.findViewById<TextView>(R.id.selection).text.toString()) }

    /** Opens the row's searchable selector and taps the option. */
    private fun choose(activity: FragmentActivity, list: RecyclerView, row: String, option: String) {
        tap(selector(list, row))
        ShadowLooper.idleMainLooper()
        val search = (activity.supportFragmentManager.findFragmentByTag("SearchDebugFragment") as DialogFragment).requireView()
        tap(withText(laidOut(search.findViewById(R.id.searchResults)), option)!!)
        ShadowLooper.idleMainLooper()
    }

    private fun pager(v: View): ViewPager? =
        v as? ViewPager ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { pager(g.getChildAt(it)) } }

    /** Taps the done button of the page whose button reads [label]. */
    private fun next(page: FragmentActivity, label: String) {
        var button = withText(page.window.decorView, label)!!
        while (button.id != R.id.nextOrDoneButton) button = button.parent as View
        AppHarness.tap(button)
    }

    @Test
    @Config(application = Application::class)
    fun drawerShowsItemsAndReportsToggleAndTap() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val toggles = mutableListOf<Boolean>()
        var tapped = 0
        val drawer = DebugDrawerDialogFragment()
        drawer.items = listOf(
            DebugToggleItem("Mock location", false) { toggles += it },
            DebugButtonItem("Run test survey") { tapped++ }
        )
        drawer.showNow(activity.supportFragmentManager, "DebugFragment")
        ShadowLooper.idleMainLooper()

        val list = drawer.requireView() as androidx.recyclerview.widget.RecyclerView
        val switch = list.getChildAt(0) as SwitchCompat
        assertEquals("Mock location", switch.text.toString())
        AppHarness.tap(switch)
        val button = list.getChildAt(1).findViewById<Button>(R.id.debugDrawerButton)!!
        assertEquals("Run test survey", button.text.toString())
        AppHarness.tap(button)

        assertEquals(listOf(true), toggles)
        assertEquals(1, tapped)
    }

    @Test
    fun `a triple tap opens the drawer, whose survey selectors offer the test assets`() {
        val activity = AppHarness.open(SignInOptionsActivity::class.java).first
        val list = openDrawer(activity)
        assertEquals(listOf("Environment", "MonkeyTest 1", "Data Center", "None", "Automation Mode", "Survey Type", "None", "Survey Theme", "None", "Take Survey"),
            allTexts(list).filter { it.isNotEmpty() })
        tap(selector(list, "Survey Theme"))
        ShadowLooper.idleMainLooper()
        val search = (activity.supportFragmentManager.findFragmentByTag("SearchDebugFragment") as DialogFragment).requireView()
        assertEquals(listOf("None", "classic", "dark"), texts(laidOut(search.findViewById(R.id.searchResults))))
    }

    @Test
    fun `choosing another environment switches the hosts and signs out`() {
        AppHarness.signIn("ada@example.test")
        val home = AppHarness.open(TabbedNavigationActivity::class.java).first
        assertEquals("app-host.example", ApiHost.Web.resolveHost(home))
        val spinner = (withText(openDrawer(home), "Environment")!!.parent as View).findViewById<Spinner>(R.id.selectorSpinner)
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == "Local Monkey" })
        spinner.measure(0, 0); spinner.layout(0, 0, 1000, 100)
        // The main looper runs no further than now: the app ends its process 2 s after the switch.
        val started = mutableListOf<String?>()
        repeat(50) {
            if (SignInOptionsActivity::class.java.name !in started) {
                ShadowLooper.idleMainLooper()
                started += shadowOf(AppHarness.app).nextStartedActivity?.component?.className
                Thread.sleep(100)
            }
        }
        assertTrue(SignInOptionsActivity::class.java.name in started)
        assertFalse(AppHarness.app.client.isLoggedIn.value!!)
        assertEquals("app-host.test:8443", ApiHost.Web.resolveHost(home))
        assertEquals("mobile.app-host.test:8443", ApiHost.Mobile.resolveHost(home))
        // That exit must not reach the tests after this one in the same JVM.
        val handler = MobilePanelBaseApplication::class.java.getDeclaredField("handler").apply { isAccessible = true }.get(AppHarness.app) as Handler
        repeat(50) { if (!handler.hasMessagesOrCallbacks()) Thread.sleep(100) }
        handler.removeCallbacksAndMessages(null)
    }

    @Test
    fun `the open drawer survives a rotation`() {
        val activity = AppHarness.open(SignInOptionsActivity::class.java).first
        openDrawer(activity)
        // The phone turns: the activity, and the drawer it shows, are made anew.
        val controller = ReflectionHelpers.getField<ActivityController<*>>(shadowOf(activity), "controller")
        controller.configurationChange(Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        ShadowLooper.idleMainLooper()
        val turned = controller.get() as FragmentActivity
        assertTrue(turned !== activity && turned.lifecycle.currentState == Lifecycle.State.RESUMED)
    }

    @Test
    fun `a selector's search open when the phone turns is shown again`() {
        val activity = AppHarness.open(SignInOptionsActivity::class.java).first
        tap(selector(openDrawer(activity), "Survey Type"))
        ShadowLooper.idleMainLooper()
        val turned = AppHarness.turn(activity)
        assertTrue(turned.lifecycle.currentState == Lifecycle.State.RESUMED)
        assertTrue(turned.supportFragmentManager.findFragmentByTag("SearchDebugFragment") != null)
    }

    /**
     * Takes the skip-logic survey in [theme] from the drawer's Take Survey and its card; returns its first page, whose
     * title, question, answers and Next read on what the theme draws behind them.
     */
    private fun takeSurvey(theme: String): FragmentActivity {
        AppHarness.signIn("ada@example.test")
        val home = AppHarness.open(TabbedNavigationActivity::class.java).first
        val list = openDrawer(home)
        choose(home, list, "Survey Type", "skip_logic_survey")
        choose(home, list, "Survey Theme", theme)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        tap(withText(laidOut(list), "Take Survey")!!)
        val card = AppHarness.open(PreSurveyCardActivity::class.java, AppHarness.nextStarted(home)).first
        val start = card.findViewById<PrimaryButton>(R.id.startSurveyButton)
        assertEquals("Start survey", start.primaryText)
        AppHarness.tap(start)
        val page = AppHarness.open(PageFlowActivity::class.java, AppHarness.nextStarted(card)).first
        // the theme's page colour is behind the questions, which keep their own colour
        val question = withText(page.window.decorView, "Do you have a pet?") as TextView
        assertNotEquals(question.currentTextColor, (pager(page.window.decorView)!!.background as ColorDrawable).color)
        AppHarness.assertReadable(page.findViewById(R.id.title_text), question, withText(page.window.decorView, "No, I don't") as TextView,
            withText(page.window.decorView, page.getString(R.string.nextPageButtonTextNre)) as TextView)
        return page
    }

    @Test
    fun `the classic theme's survey page reads on its colours`() {
        takeSurvey("classic")
    }

    @Test
    fun `Take Survey runs the chosen test survey and theme to the test end page`() {
        val page = takeSurvey("dark")
        // "No" skips the pet page: the last page follows, and its answer ends the survey.
        tap(withText(page.window.decorView, "No, I don't")!!)
        next(page, page.getString(R.string.nextPageButtonTextNre))
        // A reader's few seconds on the page (the survey takes quicker answers for speeding), while the next page slides in as
        // the screen draws its frames (which the host doesn't draw by itself).
        repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); page.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))); Thread.sleep(100) }
        assertEquals(1, pager(page.window.decorView)!!.currentItem)
        assertEquals(null, withText(page.window.decorView, "Which pet do you have?"))
        tap(withText(page.window.decorView, "As expected")!!)
        next(page, page.getString(R.string.donePageButtonTextNre))
        val end = AppHarness.open(EndPageActivity::class.java, AppHarness.nextStarted(page)).first
        assertTrue(texts(end.window.decorView).contains("Test Survey"))
    }
}
