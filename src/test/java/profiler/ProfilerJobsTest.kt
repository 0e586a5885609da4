/*
 * Runs profiler flows end to end under AppHarness: sign in, open activities, tap real views the
 * way a finger does, then check the answers stored through the app's client and the balance the
 * backend reports. The helpers walk view trees to find radio groups, spinners and texts. Each tap
 * checks the view's visible text first, and AppHarness.tap fails when another view would take the
 * touch. Because the app's replies arrive on the main looper, every check polls with waitUntil.
 * AppHarness.start must run once before Robolectric creates any test's Application, which is why
 * it runs from @BeforeClass.
 */
package profiler

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calrelor.mpa.data.models.ProfilerAnswer
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import com.calrelor.mpa.flow.root.profiler.ProfilerActivity
import com.calrelor.mpa.flow.root.profiler.completion.ProfileCongratsActivity
import com.calrelor.mpa.flow.root.profiler.edit.EditProfilerActivity
import com.calrelor.mpa.flow.root.rewards.RewardsTabTest
import com.calrelor.mpa.flow.root.survey.EndPageActivity
import com.calrelor.mpa.shared.widgets.PrimaryButton
import com.calrelor.rewards.R
import io.reactivex.Observable
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import start.AppHarness
import java.time.Duration

/** The profiler run from the app: core and advanced questions answered and submitted, and an answer edited. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ProfilerJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppHarness.start()
        @AfterClass @JvmStatic fun stop() = AppHarness.stop()
    }

    /**
     * Polls up to 50 times. Each pass advances the main looper's clock by 100 ms and then sleeps
     * 100 ms of real time for work on other threads, so it gives up after about 5 s and returns
     * false rather than throwing. Callers wrap it in assertTrue when the wait must succeed.
     */
    private fun waitUntil(done: () -> Boolean): Boolean {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(100)
        }
        return false
    }

    /**
     * Subscribes once and waits for a value or an error; after an error, values() is empty and
     * first() throws, so a failed call still fails the test.
     */
    private fun <T> get(o: Observable<T>): T = o.test().also { t -> waitUntil { t.valueCount() > 0 || t.errorCount() > 0 } }.values().first()

    /**
     * The current question is whatever fragment sits in R.id.container, and it is null until the
     * first one is added.
     */
    private fun ProfilerActivity.question(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

    /**
     * Depth-first search that returns the first RadioGroup, counting the view itself, or null when
     * the tree has none.
     */
    private fun View.radioGroup(): RadioGroup? =
        this as? RadioGroup ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).radioGroup() } }

    /** Taps [view] as a finger does, once it shows [text]. */
    private fun tap(view: View, text: String) {
        // A PrimaryButton is matched by primaryText; any other view is matched by all its TextView
        // texts joined with spaces in tree order, so a row showing the question and then the
        // answer reads as "What is your gender? Female".
        assertEquals(text, if (view is PrimaryButton) view.primaryText else texts(view).joinToString(" "))
        AppHarness.tap(view)
    }

    /** Picks the option [label] (named [option]) of the shown question and taps Next, as the user does. */
    private fun answer(profiler: ProfilerActivity, option: String, label: String) {
        // The option is found by its tag, such as "2", and tap checks that it shows its label,
        // such as "Male".
        tap(profiler.question()!!.requireView().radioGroup()!!.findViewWithTag(option), label)
        next(profiler)
    }

    private fun next(profiler: ProfilerActivity) = tap(profiler.question()!!.requireView().findViewById<PrimaryButton>(R.id.next), "Next")

    /** Taps the [index]-th spinner of the page and, in the list it opens, [label], as the user does. */
    private fun pick(page: View, index: Int, label: String) {
        // index counts Spinners in the pre-order of all(), so 0 and 1 are the page's first two
        // spinners.
        val spinner = page.all().filterIsInstance<Spinner>()[index]
        AppHarness.tap(spinner)
        val list = shadowOf(AppHarness.app).latestPopupWindow.contentView.all().filterIsInstance<ListView>().single()
        // Throws NoSuchElementException when label is not among the list's items.
        val at = (0 until list.count).first { list.getItemAtPosition(it) == label }
        // Puts the item's top half a row above the list's centre, taking the first child's height
        // as the row height. For a list 600 tall with 60-high rows, the top is at (600 - 60) / 2 =
        // 270, so the row spans 270 to 330 across the centre at 300.
        list.setSelectionFromTop(at, (list.height - list.getChildAt(0).height) / 2) // scrolled to the middle of the list
        shadowOf(Looper.getMainLooper()).idle()
        // A row's child index is its adapter position minus the first visible position, since only
        // visible rows exist as children.
        val item = list.getChildAt(at - list.firstVisiblePosition) as TextView
        assertEquals(label, item.text.toString())
        assertTrue(item.top <= list.height / 2 && item.bottom > list.height / 2)
        AppHarness.tap(list) // the list takes the touch for the item under its centre
        assertTrue(waitUntil { spinner.selectedItem == label }) // the list picks it once the touch has shown
    }

    /**
     * Pre-order list of this view and all its descendants.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    @Test
    fun `the Profiler card opens the core questions, answered one by one up to the end page`() {
        AppHarness.signIn("grace@example.test")
        val home = AppHarness.open(TabbedNavigationActivity::class.java).first
        // Waits up to four rounds of waitUntil, ignoring each result, for the home card to show
        // the profiler title before Start is tapped.
        repeat(4) { waitUntil { home.findViewById<TextView>(R.id.surveyTitle).text.toString() == "Tell us about yourself" } }
        tap(home.findViewById(R.id.primaryCTA), "Start")
        val profiler = RewardsTabTest.openNext(home, ProfilerActivity::class.java)
        assertTrue(waitUntil { profiler.question() is ProfilerQuestionFragment })
        answer(profiler, "2", "Male")
        assertTrue(waitUntil { profiler.question() is OpenTextQuestionFragment })
        // The stored answer is the option's tag "2", not its label.
        assertEquals("2", get(AppHarness.app.client.getPreviousAnswers()).single { it.questionName == "gender" }.answer)
        // The text is set directly instead of being typed; Next then submits it.
        profiler.question()!!.requireView().all().filterIsInstance<EditText>().single().setText("10001")
        next(profiler)
        assertTrue(waitUntil { profiler.question() is MonthYearFragment })
        profiler.question()!!.requireView().let { pick(it, 0, "March"); pick(it, 1, "1990") }
        next(profiler)
        assertTrue(waitUntil { profiler.question() is ProfilerQuestionFragment })
        // March and 1990 picked in the two spinners are stored as MM/yyyy, that is "03/1990".
        assertEquals("03/1990", get(AppHarness.app.client.getPreviousAnswers()).single { it.questionName == "birth_month_birth_year" }.answer)
        answer(profiler, "1", "Under \$50,000")
        val end = RewardsTabTest.openNext(profiler, EndPageActivity::class.java)
        assertTrue(waitUntil { end.findViewById<TextView>(R.id.titleLabel).text.isNotEmpty() })
        assertEquals(120 + 50, AppHarness.backend.balanceOf("grace@example.test")["current_balance"].asInt) // the core profile's reward
    }

    @Test
    fun `the advanced profile shows its progress and a completed segment opens the reward`() {
        AppHarness.signIn("ada@example.test")
        // Drains the activities started around sign-in so that nextStarted later sees only the one
        // the profiler starts.
        while (shadowOf(AppHarness.app).nextStartedActivity != null) continue
        val profile = get(AppHarness.app.client.getAdvancedProfile())
        // Built straight from an intent carrying the fetched advanced profile instead of being
        // opened from the home card, so the test reaches the many-select question directly.
        val profiler = Robolectric.buildActivity(ProfilerActivity::class.java,
            ProfilerActivity.createIntent(AppHarness.app, ProfilerSetup(profile))).setup().get()
        assertTrue(waitUntil { profiler.question() is ManySelectQuestionFragment })
        assertEquals(View.VISIBLE, profiler.findViewById<View>(R.id.starProgressBar).visibility)
        val page = profiler.question()!!.requireView()
        tap(page.findViewWithTag("1"), "Dog")
        next(profiler)
        assertEquals(EndPageActivity::class.java.name, AppHarness.nextStarted(profiler)?.component?.className)
        assertEquals("1", get(AppHarness.app.client.getPreviousAnswers()).single { it.questionName == "pets" }.answer)
        assertEquals(750 + 25, AppHarness.backend.balanceOf("ada@example.test")["current_balance"].asInt) // the segment's reward
    }

    /**
     * Collects the text of every TextView in pre-order; views that are neither text nor groups add
     * nothing.
     */
    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString()) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()

    @Test
    fun `a segment short of the last shows its reward and the questions left`() {
        AppHarness.signIn("ada@example.test")
        // as ProfilerActivity opens it for a partial reward (reward per segment, questions to the next)
        val congrats = Robolectric.buildActivity(ProfileCongratsActivity::class.java, ProfileCongratsActivity.createIntent(AppHarness.app, 25, 2)).setup().get()
        // containsAll checks presence, not order: 25 (cents) shows as $0.25 and 2 as the count of
        // questions left.
        assertTrue(waitUntil { texts(congrats.window.decorView).containsAll(listOf("You earned \$0.25 for this section!", "Answer 2 more questions to earn your next reward.", "Done")) })
    }

    @Test
    fun `an answered question is edited from the list of answers`() {
        AppHarness.signIn("katherine@example.test")
        while (shadowOf(AppHarness.app).nextStartedActivity != null) continue
        // born this month by the clock: under 18, so the birth answer can't be edited
        val born = java.time.YearMonth.now().format(java.time.format.DateTimeFormatter.ofPattern("MM/yyyy"))
        get(AppHarness.app.client.submitProfilerAnswers(listOf(ProfilerAnswer("gender", "1", false), ProfilerAnswer("birth_month_birth_year", born, false))))
        // The edit screen lists the answers just submitted; the test expects row 1 to be the birth
        // question and row 0 the gender one.
        val edit = Robolectric.buildActivity(EditProfilerActivity::class.java).setup().get()
        val list = edit.findViewById<RecyclerView>(R.id.questions)
        assertTrue(waitUntil { list.childCount > 1 && edit.findViewById<View>(R.id.lottieView) == null }) // listed, and the loading animation gone
        AppHarness.tap(list.getChildAt(1).also { assertTrue(texts(it).contains("When were you born?")) })
        assertTrue(waitUntil { texts(edit.window.decorView).contains("You must be 18 or older to answer more questions.") })
        // An under-18 birth answer only shows the message and starts no activity.
        assertEquals(null, shadowOf(edit).nextStartedActivity)
        // The gender row shows the stored answer "1" by its label, Female.
        tap(list.getChildAt(0), "What is your gender? Female")
        // The intent the edit screen starts is used to build ProfilerActivity, as the system
        // would.
        val next = AppHarness.nextStarted(edit)!!
        val profiler = Robolectric.buildActivity(ProfilerActivity::class.java, next).setup().get()
        assertTrue(waitUntil { profiler.question() is ProfilerQuestionFragment })
        answer(profiler, "3", "Other")
        // After an edit, the profiler finishes rather than opening an end page.
        assertTrue(waitUntil { profiler.isFinishing })
        // Re-reading the previous answers shows that the edit replaced "1" with the tag "3" of
        // Other.
        assertEquals("3", get(AppHarness.app.client.getPreviousAnswers()).single { it.questionName == "gender" }.answer)
    }
}
