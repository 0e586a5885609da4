/*
 * Takes surveys end to end: it signs in, opens the home tab, opens a task's pre-survey card,
 * starts the survey engine's page flow and answers its questions by tapping and typing into the
 * views the pages build. The helpers first find a question by its title, climb to the view holding
 * its inputs, and tap a label by climbing to its first clickable ancestor. Then they wait a
 * reader's time before pressing the page's button and wait for the pager to settle on the next
 * page. Waiting goes through until, which runs the main looper and sleeps in rounds so that
 * background calls can finish. The outcome is checked on the backend through the responses,
 * balances and dismissals it records.
 */
package com.calrelor.mpa.flow.root.survey

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.calrelor.coreext.data.TrapHost
import com.calrelor.mpa.core.SplashActivity
import com.calrelor.mpa.data.models.ProfilerAnswer
import com.calrelor.mpa.flow.authentication.MaintenanceModeActivity
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import com.calrelor.mpa.shared.GiveFeedbackActivity
import com.calrelor.mpa.shared.widgets.PrimaryButton
import com.calrelor.mpa.shared.widgets.nre.RewardsSingleChoiceButton
import com.calrelor.mpa.shared.widgets.nre.RewardsSingleChoiceImageButton
import com.calrelor.nre.ui.activity.PageFlowActivity
import com.calrelor.nre.ui.widget.MatrixButtonImageView
import com.calrelor.rewards.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import start.AppHarness
import java.time.Duration

/** The survey home tab and taking a survey from it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SurveyHomeTest {
    companion object {
        /**
         * Starts the harness once before the tests of this class and stops it after them. Every
         * test shares that app and its backend, so each test signs in with an account of its own.
         */
        @BeforeClass @JvmStatic fun start() = AppHarness.start()
        @AfterClass @JvmStatic fun stop() = AppHarness.stop()
    }

    /** Signed in with the core profile answered, so the home card offers the seeded survey. */
    private fun signIn(email: String) {
        AppHarness.signIn(email)
        // Answers the four core profile questions, each with the same answer value, so the home
        // card has a survey to offer.
        val answers = listOf("gender", "zip_home", "birth_month_birth_year", "household_income").map { ProfilerAnswer(it, "1", false) }
        // Waits for the submission to finish before home opens; otherwise the home card could load
        // without the survey.
        AppHarness.await(AppHarness.app.client.submitProfilerAnswers(answers))
    }

    /** The home page can take several seconds to arrive on a busy machine: waits up to about 20 s. */
    private fun until(condition: () -> Boolean) {
        // Each round runs the main looper's tasks due in the next 100 ms of its clock, then sleeps
        // 50 ms of real time. After 400 rounds without success it returns without failing, and the
        // caller's next assertion or !! is what fails.
        repeat(400) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    private fun openHome(email: String): TabbedNavigationActivity {
        signIn(email)
        val home = AppHarness.open(TabbedNavigationActivity::class.java).first
        // Home counts as loaded once the survey card's title has text.
        until { home.findViewById<TextView>(R.id.surveyTitle).text.isNotEmpty() }
        return home
    }

    /** Taps the home card's button, which reads "Take survey"; returns the pre-survey card it opens. */
    private fun openCard(home: Activity): PreSurveyCardActivity {
        val take = home.findViewById<PrimaryButton>(R.id.primaryCTA)
        assertEquals("Take survey", take.primaryText)
        AppHarness.tap(take)
        // Opens the card from the intent home started, so the card gets the extras the app put
        // there.
        return AppHarness.open(PreSurveyCardActivity::class.java, AppHarness.nextStarted(home, 15)).first
    }

    /** The card the home screen opens for a push; the phone-state permission request it starts first is passed over (up to about 30 s on a busy machine). */
    private fun cardStartedBy(opened: Pair<Activity, Intent?>): Intent? =
        (sequenceOf(opened.second) + generateSequence { AppHarness.nextStarted(opened.first, 15) })
            .firstOrNull { it?.component?.className == PreSurveyCardActivity::class.java.name }

    /** Home card -> pre-survey card -> start: the survey engine's screen, opened as the app asked. */
    private fun startSurvey(email: String): PageFlowActivity {
        val card = openCard(openHome(email))
        val start = card.findViewById<PrimaryButton>(R.id.startSurveyButton)
        assertEquals("Start survey", start.primaryText)
        AppHarness.tap(start)
        // The engine's screen is opened from the card's own started intent, so it runs with the
        // task the card passed on.
        return AppHarness.open(PageFlowActivity::class.java, AppHarness.nextStarted(card)).first
    }

    /** Taps the choices with these labels, then the page's done button; returns the screen started next. */
    private fun answer(page: Activity, vararg labels: String): String? {
        // Each label's first matching choice button is tapped. A label that no choice shows fails
        // the test here, before the page's button is touched.
        labels.forEach { label -> AppHarness.tap(choices(page.window.decorView).first { it.text.toString() == label }) }
        val done = page.findViewById<TextView>(R.id.nextOrDoneButton)
        // The button must read as the done label, so this helper only fits a survey whose first
        // page is also its last.
        assertEquals(page.getString(R.string.donePageButtonTextNre), done.text.toString())
        AppHarness.tap(done)
        // Returns the class name of the screen started after Done, or null if none was started.
        return AppHarness.nextStarted(page)?.component?.className
    }

    /**
     * Collects the single-choice buttons under v depth first, in view order. A matching button is
     * not searched further.
     */
    private fun choices(v: View): List<TextView> =
        if (v is RewardsSingleChoiceButton) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { choices(g.getChildAt(it)) } } ?: emptyList()

    /** The input views of the question titled so, once the pager has built its page. */
    private fun field(page: Activity, title: String): ViewGroup {
        // The title is looked up again in each round, since the pager may build or rebuild the
        // page while the test waits.
        val titled = { views(page.window.decorView).firstOrNull { it is TextView && it.text.toString() == title } }
        until { titled() != null }
        var v = titled()!!
        // Climbs from the title to its nearest ancestor that holds an input container. Because a
        // neighbouring page in the pager holds its own container, the nearest one is taken, and it
        // belongs to this question.
        while (v.findViewById<View>(R.id.field_input_container) == null) v = v.parent as View
        return v.findViewById(R.id.field_input_container)
    }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Types the text a key at a time, as a keyboard does. */
    private fun EditText.type(text: String) = text.forEach { append(it.toString()) }

    /** Taps the label (or the control that holds it) as a finger does. */
    private fun tap(label: View) {
        var v = label
        // Climbs from the label itself up to the first clickable view, so a tap on text inside a
        // composite control reaches the control.
        while (!v.isClickable) v = v.parent as View
        AppHarness.tap(v)
    }

    /**
     * The first view showing the label under field is tapped, so a label that appears twice, as in
     * the matrix cards, needs the labelled list instead.
     */
    private fun tap(field: ViewGroup, label: String) = tap(views(field).first { it is TextView && it.text.toString() == label })

    /** After the time a reader takes (the app times pages by the wall clock; quicker is speeding), taps the done button of the page holding this field; returns the page shown then. */
    private fun next(field: View, advances: Boolean = true): Int {
        var v = field
        // Climbs to the ancestor that holds the page's own next or done button, not the button of
        // a neighbouring page.
        while (v.findViewById<View>(R.id.nextOrDoneButton) == null) v = v.parent as View
        val pager = field.rootView.findViewById<ViewPager>(R.id.pager)
        val at = pager.currentItem
        // Sleeps real time because the app times pages by the wall clock. A shorter wait would
        // count as speeding.
        Thread.sleep(3000)
        val button = v.findViewById<TextView>(R.id.nextOrDoneButton)
        // Either label is accepted, since this helper presses the button both mid-survey and on
        // the last page.
        assertTrue(button.text.toString(), button.text.toString() in listOf(R.string.nextPageButtonTextNre, R.string.donePageButtonTextNre).map { button.context.getString(it) })
        AppHarness.tap(button)
        // the next page slides in as the screen draws its frames (which the host doesn't draw by itself), then takes touches
        if (advances) until { pager.rootView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))); pager.currentItem != at && pager.scrollX == pager.currentItem * pager.width }
        else shadowOf(Looper.getMainLooper()).idle()
        // The returned index shows whether the page moved. A page held back by its validation
        // still returns the index it had before, such as 0 for the first page.
        return pager.currentItem
    }

    /**
     * Takes the current balance from the last value the balance call gives, after waiting for it.
     */
    private fun balance() = AppHarness.await(AppHarness.app.client.getBalance(true)).values().last().currentBalance

    @Test
    fun `the home tab shows the open survey task`() {
        val home = openHome("ada@example.test")
        assertEquals("Your morning routine", home.findViewById<TextView>(R.id.surveyTitle).text.toString())
        assertEquals("5 min", home.findViewById<TextView>(R.id.surveySubtitle).text.toString())
        // the task's reward shows on the card's button, beside its title
        val reward = home.findViewById<PrimaryButton>(R.id.primaryCTA).findViewById<TextView>(R.id.secondaryText)
        // The reward text is read from the secondary label inside the card's primary button.
        assertEquals("$0.50", reward.text.toString())
        // A non-zero width shows that the reward was laid out, not only set.
        assertTrue(reward.isShown && reward.width > 0)
        // a balance over the payout threshold fills the meter up to its last frame
        val fill = home.findViewById<LottieAnimationView>(R.id.meterFill)
        // maxFrame reads 0 until the meter's animation has loaded, so the test waits for it first.
        // The tolerance of 0.5 covers float rounding in the comparison.
        until { fill.maxFrame > 0 }
        assertEquals(2160f, fill.maxFrame, 0.5f)
    }

    @Test
    fun `a task opens its pre-survey card, whose start launches the survey engine`() {
        // The engine's title shows the task's name, which shows that the task the card passed on
        // reached the survey.
        assertEquals("Your morning routine", startSurvey("ada@example.test").findViewById<TextView>(R.id.title_text).text.toString())
    }

    @Test
    fun `answering the survey submits it, credits the reward and shows the end page`() {
        val page = startSurvey("grace@example.test")
        // with no theme, the title, a question, its answers and Done read on what is drawn behind them
        AppHarness.assertReadable(page.findViewById(R.id.title_text), shown(page.window.decorView, "Please choose Blue.") as TextView,
            shown(page.window.decorView, "Blue") as TextView, page.findViewById(R.id.nextOrDoneButton))
        // The balance is read before answering, so the check only counts the credit this survey
        // adds.
        val before = balance()
        assertEquals(EndPageActivity::class.java.name, answer(page, "Blue", "Yes"))
        // The submission must raise the balance by exactly 50, the same amount as the card's
        // reward shown as $0.50 in the test above.
        assertEquals(before + 50, balance())
    }

    @Test
    fun `each question type takes its answer from its views and the response reaches the backend`() {
        val page = startSurvey("iris@example.test")
        val drinks = field(page, "Which drinks do you have?")
        // Pressing next with nothing answered must leave the pager on page 0, with the warning
        // shown below.
        assertEquals(0, next(drinks, advances = false))
        // The warning sits beside the input container, so it is found from the container's parent.
        val warning = (drinks.parent as View).findViewById<TextView>(R.id.validation_warning_message)
        assertEquals("Please answer this question.", warning.text.toString())
        assertTrue(warning.isShown)
        // Choosing two drinks answers the multiple-choice question; next then waits until the
        // second page has settled.
        tap(drinks, "Tea"); tap(drinks, "Water"); next(drinks)
        // Both text questions share a page, so both are filled before one next leaves that page.
        views(field(page, "What do you eat first?")).filterIsInstance<EditText>().single().type("Toast")
        views(field(page, "Describe your breakfast.")).filterIsInstance<EditText>().single().type("Warm and quick")
        // next climbs from any field of the page to that page's button, so the first field serves
        // to press it.
        next(field(page, "What do you eat first?"))
        // Only visible boxes are kept, so minutes[0] and minutes[1] are the two the user can type
        // in.
        val minutes = views(field(page, "How many minutes for each?")).filterIsInstance<EditText>().filter { it.visibility == View.VISIBLE }
        minutes[0].type("5"); minutes[1].type("10"); next(minutes[0])
        val place = field(page, "Where do you eat?")
        // Index 2 of the spinner is chosen directly, as the adapter lists it.
        views(place).filterIsInstance<Spinner>().single().setSelection(2); next(place)
        val nps = field(page, "How likely are you to recommend breakfast?")
        tap(nps, "9"); next(nps)
        // The last page only shows a message; pressing its button submits the survey.
        next(field(page, "Thanks for telling us."))
        until { AppHarness.backend.responsesOf("iris@example.test").isNotEmpty() }
        // Exactly one response must have reached the backend, and it must contain both typed
        // texts.
        val response = AppHarness.backend.responsesOf("iris@example.test").single().toString()
        listOf("Toast", "Warm and quick").forEach { assertTrue(response, response.contains(it)) }
    }

    @Test
    fun `a wrong trap answer ends without a reward, and a card opened later warns to take care, also when the phone turns`() {
        val page = startSurvey("katherine@example.test")
        // The balance is read before answering, so the check after shows that no reward was added.
        val before = balance()
        // Red is the trap question's wrong answer here; the survey still ends on the end page.
        assertEquals(EndPageActivity::class.java.name, answer(page, "Red", "Yes"))
        assertEquals(before, balance())
        // the task's push opens its card again, which now warns first
        val push = Intent(AppHarness.app, SplashActivity::class.java)
            .putExtra("sm.subtype", "new_survey_available").putExtra("sm.survey_task_id", "101").putExtra("sm.notification_id", "8")
        AppHarness.open(SplashActivity::class.java, push)
        // Home is opened again and the card it starts for the push is found, passing over any
        // other screens it starts first.
        val card = AppHarness.open(PreSurveyCardActivity::class.java, cardStartedBy(AppHarness.open(TabbedNavigationActivity::class.java))).first
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Turns the card, then the dialog is read again: it must still be showing after the turn.
        AppHarness.turn(card)
        val warning = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(warning.isShowing)
        assertEquals("Please take your time", warning.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        AppHarness.tap(warning.getButton(DialogInterface.BUTTON_POSITIVE).also { assertEquals("I understand", it.text.toString()) })
        assertFalse(warning.isShowing)
    }

    @Test
    fun `a new-survey push opens the home screen, which opens that survey's card`() {
        signIn("ada@example.test")
        val push = Intent(AppHarness.app, SplashActivity::class.java)
            .putExtra("sm.subtype", "new_survey_available").putExtra("sm.survey_task_id", "101").putExtra("sm.notification_id", "7")
        // The splash screen must hand the push over to home, read from the intent the splash
        // started.
        assertEquals(TabbedNavigationActivity::class.java.name, AppHarness.open(SplashActivity::class.java, push).second?.component?.className)
        assertEquals(PreSurveyCardActivity::class.java.name, cardStartedBy(AppHarness.open(TabbedNavigationActivity::class.java))?.component?.className)
    }

    @Test
    fun `the outage banner shows on the tab, its chevron folds the message, dismissed that version stays dismissed`() {
        val home = openHome("ada@example.test")
        until { home.findViewById<View>(R.id.bannerContainer).isShown }
        assertEquals("Some surveys are down", home.findViewById<TextView>(R.id.headerTitle).text.toString())
        // the deep link came with it
        assertTrue(AppHarness.app.preferenceAccessor.getStoreUrls().contains("https://app-host.example/get-app"))
        // the buttons show the colours the banner's configuration gives them
        val dismiss = home.findViewById<Button>(R.id.dismissButton)
        // The dismiss button's text colour must be exactly this value, with no background tint
        // set.
        assertEquals(0xFF333333.toInt(), dismiss.currentTextColor)
        assertEquals(null, dismiss.backgroundTintList)
        val message = home.findViewById<TextView>(R.id.message)
        // The first tap on the chevron folds the message, and the second tap opens it again.
        AppHarness.tap(home.findViewById(R.id.toggleIcon))
        until { !message.isShown }
        assertFalse(message.isShown)
        AppHarness.tap(home.findViewById(R.id.toggleIcon))
        until { message.isShown }
        assertEquals("We are fixing it.", message.text.toString())
        assertTrue(message.isShown)
        assertEquals("Learn more", home.findViewById<TextView>(R.id.learnMoreButton).text.toString())
        assertEquals("Dismiss", dismiss.text.toString())
        AppHarness.tap(dismiss)
        // The banner must hide at once on dismiss, without waiting for the looper.
        assertFalse(home.findViewById<View>(R.id.bannerContainer).isShown)
        // the tab opened again (the deep link cleared to see the config handled): that version stays dismissed
        AppHarness.app.preferenceAccessor.setStoreUrls("")
        val again = AppHarness.open(TabbedNavigationActivity::class.java).first
        // The store links being filled again shows that the config was handled by the new screen,
        // so the hidden banner below is not just a config that has not arrived yet.
        until { AppHarness.app.preferenceAccessor.getStoreUrls().isNotEmpty() }
        assertFalse(again.findViewById<View>(R.id.bannerContainer).isShown)
    }

    @Test
    fun `dismissing the home message tells the backend`() {
        // Notifications are turned off on the device before home opens, which is the state in
        // which this test expects home's expandable message.
        shadowOf(AppHarness.app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val home = openHome("dorothy@example.test")
        val body = home.findViewById<TextView>(R.id.widgetBodyExpanded)
        // The tap goes to the arrow's parent, the header that holds it.
        AppHarness.tap(home.findViewById<View>(R.id.arrow).parent as View)
        // The body must be shown and have a height, so it has really been laid out.
        until { body.isShown && body.height > 0 }
        assertEquals("Hear about new surveys first.", body.text.toString())
        val dismiss = home.findViewById<Button>(R.id.dismiss)
        assertEquals("Dismiss", dismiss.text.toString())
        AppHarness.tap(dismiss)
        until { AppHarness.backend.dismissedMessages("dorothy@example.test").isNotEmpty() }
        // The backend must have recorded exactly one dismissed message, enable_push.
        assertEquals(setOf("enable_push"), AppHarness.backend.dismissedMessages("dorothy@example.test"))
    }

    @Test
    fun `refusing on the pre-survey card closes the task`() {
        val card = openCard(openHome("mary@example.test"))
        assertEquals("Before you start", card.findViewById<TextView>(R.id.survey_headline).text.toString())
        // the card's labels and buttons read as the layout gives them
        assertEquals(listOf("Survey length", "Reward"), listOf(R.id.survey_length_duration_label, R.id.survey_reward_label).map { card.findViewById<TextView>(it).text.toString() })
        val noThanks = card.findViewById<TextView>(R.id.no_thanks_button)
        assertEquals("No thanks", noThanks.text.toString())
        AppHarness.tap(noThanks)
        // No thanks opens a framework AlertDialog to confirm quitting.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // the quit dialog says what quitting does, above its buttons
        assertTrue(views(dialog.window!!.decorView).any { it is TextView && it.isShown && it.text.toString() == "Quit this survey?" })
        val quit = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Quit survey", quit.text.toString())
        AppHarness.tap(quit)
        // The task's metadata is polled until it reports that it can no longer start.
        until { !AppHarness.await(AppHarness.app.client.getInternalSurveyMetaData(101)).values().last().canStart }
        // The metadata is checked again after the wait, since until gives up without failing.
        assertFalse(AppHarness.await(AppHarness.app.client.getInternalSurveyMetaData(101)).values().last().canStart)
    }

    @Test
    fun `quitting mid-way closes the survey screen and ends its trap session`() {
        val page = startSurvey("ada@example.test")
        assertEquals("Cancel", page.findViewById<TextView>(R.id.abort_button).text.toString())
        // The tap goes to the abort container, the clickable view that holds the Cancel label.
        AppHarness.tap(page.findViewById(R.id.abort_button_container))
        val dialog = ShadowDialog.getLatestDialog()
        // Chooses a quit reason, then submits. tap climbs to each label's clickable control.
        tap(dialog.findViewById<TextView>(R.id.rbTooLong).also { assertEquals("It's taking too long", it.text.toString()) })
        tap(dialog.findViewById<TextView>(R.id.btnSubmit).also { assertEquals("Quit survey", it.text.toString()) })
        until { page.isFinishing }
        assertTrue(page.isFinishing)
        // A new TrapHost must report that no session has started once the survey screen has
        // finished.
        assertFalse(TrapHost().sessionStarted)
    }

    @Test
    fun `matrix, best-worst, max-diff and demographic questions take their answers from their views`() {
        val page = startSurvey("nora@example.test")
        // Returns every text view showing the label, in view order, so index 0 is the first card's
        // choice and index 1 the second card's.
        val labelled = { field: ViewGroup, label: String -> views(field).filter { it is TextView && it.text.toString() == label } }
        val grid = field(page, "How was dinner?")
        // The grid question takes a single tap on Good.
        tap(grid, "Good"); next(grid)
        val dishes = field(page, "How was each dish?")
        // Soup's card folded to its header: a finger where its choices were answers nothing there
        val tasty = labelled(dishes, "Tasty")[0]
        // The centre of Tasty's first copy is recorded in window coordinates before its card
        // folds. This keeps the spot the finger will press after it is hidden.
        val at = IntArray(2).also { tasty.getLocationInWindow(it) }.let { listOf(it[0] + tasty.width / 2f, it[1] + tasty.height / 2f) }
        // Folding is complete once the row that holds Tasty has a height of 0.
        tap(dishes, "Soup"); until { (tasty.parent as View).height == 0 }
        // A tap at the recorded spot must not answer Soup. The accordion question later reports
        // only Salad's answer.
        AppHarness.tapAt(tasty.rootView, at[0], at[1])
        // Salad's choices fade in; the test taps only once they are fully opaque.
        tap(dishes, "Salad"); until { (labelled(dishes, "Bland")[1].parent as View).alpha == 1f }
        // labelled(...)[1] is Bland on Salad's card, the second card.
        tap(labelled(dishes, "Bland")[1]); next(dishes)
        val added = field(page, "What did you add to each dish?")
        // Salt is tapped on the first card, and Pepper by its first match, which also lies there.
        tap(labelled(added, "Salt")[0]); tap(added, "Pepper")
        // a folded card opens from its header; its choices take taps once shown
        tap(added, "Salad"); until { (labelled(added, "Salt")[1].parent as View).alpha == 1f }
        // Salt on the second card gives the third multi answer below.
        tap(labelled(added, "Salt")[1]); next(added)
        val sides = field(page, "Which sides came with it?")
        tap(sides, "Jam"); next(sides)
        val servings = field(page, "How many of each did you have?")
        // Every spinner on the page gets index 2, one for each row of the menu question.
        views(servings).filterIsInstance<Spinner>().forEach { it.setSelection(2) }; next(servings)
        val best = views(field(page, "Which dish was best and which worst?")).filterIsInstance<MatrixButtonImageView>()
        // Taps two of the best-worst buttons by position. They come out as the two bestworst
        // entries in the answer list below.
        AppHarness.tap(best[0]); AppHarness.tap(best[5]); next(best[0])
        val most = views(field(page, "Which matters most and least?")).filterIsInstance<MatrixButtonImageView>()
        // max-diff's set indicator draws its icon, not the raw "{smm_…}" markup
        val indicators = views(most[0].rootView).filter { it.id == R.id.max_diff_set_complete_icon }.map { (it as TextView).text.toString() }
        // The indicator list must be non-empty, so that the check does not pass on nothing.
        assertTrue(indicators.toString(), indicators.isNotEmpty() && indicators.none { it.contains("{smm_") })
        // The max-diff buttons are tapped in this order, which gives the two maxdiff entries in
        // that order below.
        AppHarness.tap(most[2]); AppHarness.tap(most[1]); next(most[0])
        val home = field(page, "Where do you live?")
        val boxes = views(home).filterIsInstance<EditText>().filter { it.isShown }
        // The page shows exactly two boxes: the name, then the place.
        assertEquals(2, boxes.size)
        boxes[1].type("Lyon")
        // With only the place typed, the pager stays on page 7 and the name warning shows.
        assertEquals(7, next(home, advances = false))
        val warning = (home.parent as View).findViewById<TextView>(R.id.validation_warning_message)
        assertEquals("Please tell us your name.", warning.text.toString())
        assertTrue(warning.isShown)
        boxes[0].type("Nora"); next(home)
        until { AppHarness.backend.responsesOf("nora@example.test").isNotEmpty() }
        // Each answer becomes the values of the listed fields it has, in that order and joined by
        // spaces. For example, question_id grid, answer_id s1 and column_id sc1 give "grid s1
        // sc1".
        val answers = AppHarness.backend.responsesOf("nora@example.test").single().getAsJsonObject("response").getAsJsonArray("answers")
            .map { a -> listOf("question_id", "answer_id", "column_id", "menu_id", "answer_text").mapNotNull { a.asJsonObject.get(it)?.asString }.joinToString(" ") }
        // Each entry in this list stands for one answer in order. The accordion question has only
        // Salad's entry, because the tap on folded Soup recorded nothing.
        assertEquals(listOf("grid s1 sc1", "accordion a2 ac2", "multi m1 mc1", "multi m1 mc2", "multi m2 mc1", "sides t1 tc2",
            "menu n1 nc1 mo2", "menu n2 nc1 mo2", "bestworst b1 bc1", "bestworst b3 bc2", "maxdiff x2 xc1", "maxdiff x1 xc2", "demo g1 Nora", "demo g2 Lyon"), answers)
        // the survey ends below the payout threshold: the end page's footer tells the reward, not the goal reached
        val end = AppHarness.open(EndPageActivity::class.java, AppHarness.nextStarted(page)).first
        val footer = end.findViewById<TextView>(R.id.footerLabel)
        until { footer.text.isNotEmpty() }
        // The footer must not show the text for a balance over the threshold.
        assertNotEquals(page.getString(R.string.untilRewardTextOverBalanceSurveyHome), footer.text.toString())
        // the survey offered to all is next: the end page's button takes it
        val another = end.findViewById<PrimaryButton>(R.id.mainButton)
        // The button is shown only once the end page has loaded the next survey, so the test waits
        // for it.
        until { another.isShown }
        assertEquals("Take another survey", another.primaryText)
        AppHarness.assertReadable(another.findViewById(R.id.mainText))
    }

    @Test
    fun `slider, rating, date, ranking and image questions take their answers from their views`() {
        val page = startSurvey("june@example.test")
        val hours = field(page, "How many hours do you sleep on Saturday?")
        // The slider question takes its value typed into its single box.
        views(hours).filterIsInstance<EditText>().single().type("7"); next(hours)
        val stars = field(page, "How was your Saturday?")
        // The rating question is answered by tapping the Great label.
        tap(stars, "Great"); next(stars)
        val start = field(page, "When does your weekend start?")
        // Before any choice, both buttons show their hints in this order: date first, then time.
        assertEquals(listOf("Choose a date", "Choose a time"), listOf(R.id.date_button, R.id.time_button).map { start.findViewById<TextView>(it).hint.toString() })
        AppHarness.tap(start.findViewById(R.id.date_button))
        // The date dialog is accepted as it opens, so its preselected date is kept.
        AppHarness.tap((ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).also { assertEquals("OK", it.text.toString()) })
        AppHarness.tap(start.findViewById(R.id.time_button))
        AppHarness.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).also { assertEquals("OK", it.text.toString()) })
        // Runs the looper so the chosen date and time reach the page before next.
        shadowOf(Looper.getMainLooper()).idle()
        next(start)
        val plans = field(page, "Rank your weekend plans.")
        until { views(plans).any { it is TextView && it.text.toString() == "Baking" } }
        val baking = (views(plans).first { it is TextView && it.text.toString() == "Baking" }.parent as View).findViewById<Spinner>(R.id.ranking_spinner)
        // A touch-down reaches the spinner first, as a finger's would, and only then is the
        // selection set.
        baking.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        baking.setSelection(1); next(plans)
        val places = field(page, "Which place do you like best?")
        val forest = views(places).filterIsInstance<RewardsSingleChoiceImageButton>().first { b -> views(b).any { it is TextView && it.text.toString() == "Forest" } }
        // The image must load at a width of 40 on the choice button.
        assertEquals(40, forest.findViewById<ImageView>(R.id.smImageView).drawable.intrinsicWidth)
        // the image label below it shows the park's picture, served by the stand-in as the choices' are
        val park = views(places.rootView).mapNotNull { ((it as? TextView)?.text as? Spanned)?.let { s -> s.getSpans(0, s.length, ImageSpan::class.java).firstOrNull() } }.single()
        assertEquals(40, park.drawable.bounds.width())
        AppHarness.tap(forest); next(places)
        until { AppHarness.backend.responsesOf("june@example.test").isNotEmpty() }
        val response = AppHarness.backend.responsesOf("june@example.test").single().toString()
        // Each pattern must match the response. The date answer must read two digits, a slash, two
        // digits, a slash, four digits, then a time with AM or PM, whatever value the dialogs
        // preselected.
        listOf(""""answer_text":"7"""", """"column_id":"rc4"""", """"answer_id":"dt1","answer_text":"\d\d/\d\d/\d{4} \d\d:\d\d [AP]M"""",
            """"answer_id":"k3","column_id":"kc1"""", """"answer_id":"pc2"""").forEach { assertTrue(response, Regex(it).containsMatchIn(response)) }
    }

    /** Whether [v] lies on screen (the survey's pager keeps the pages beside the current one off it). */
    private fun onScreen(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[0] in 0 until v.rootView.width

    /** The view on screen under [root] that shows [text], once there. */
    private fun shown(root: View, text: String): View {
        // The view must be shown and on screen, so the same text on a neighbouring page is passed
        // over.
        val match = { views(root).firstOrNull { it is TextView && it.text.toString() == text && it.isShown && onScreen(it) } }
        until { match() != null }
        return match()!!
    }

    /** After the time a reader takes (quicker is speeding), taps the current page's button, which reads [label]; waits for the next page if [advances]. */
    private fun tapDone(page: Activity, label: String, wait: Long = 3000, advances: Boolean = true) {
        val pager = page.findViewById<ViewPager>(R.id.pager)
        val at = pager.currentItem
        // The wait is in real time. Callers pass 0 to answer too quickly on purpose.
        Thread.sleep(wait)
        // The button is found among all views and must be shown and on screen, since pages beside
        // the current one keep their own buttons.
        val done = views(page.window.decorView).first { it.id == R.id.nextOrDoneButton && it.isShown && onScreen(it) } as TextView
        // The button must read the label expected for the current page.
        assertEquals(label, done.text.toString())
        AppHarness.tap(done)
        // the next page slides in as the screen draws its frames (which the host doesn't draw by itself)
        if (advances) until { pager.rootView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))); pager.currentItem != at && pager.scrollX == pager.currentItem * pager.width }
    }

    /** The fragment [page] shows under [tag] (its modals), once shown. */
    private fun modal(page: PageFlowActivity, tag: String): View {
        until { page.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        // Returns the view that the fragment under this tag shows.
        return page.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    @Test
    fun `a task asking for reCAPTCHA starts from its card, which shows the task's copy, and its text answer takes no paste`() {
        val home = openHome("lena@example.test")
        val card = openCard(home)
        assertEquals("About your lunch", card.findViewById<TextView>(R.id.survey_headline).text.toString())
        // The card must show the task's own text, found on screen through shown.
        shown(card.window.decorView, "Tell us in your own words what you ate.")
        val start = card.findViewById<PrimaryButton>(R.id.startSurveyButton)
        assertEquals("Start survey", start.primaryText)
        AppHarness.tap(start)
        // the stand-in starts this task only with a token the reCAPTCHA client made for the start
        val page = AppHarness.open(PageFlowActivity::class.java, AppHarness.nextStarted(card, 15)).first
        val answer = views(field(page, "Describe your lunch.")).filterIsInstance<EditText>().single()
        // Typed one character at a time, as a keyboard would.
        answer.type("Sup salad")
        // a letter typed inside the earlier words, as a keyboard puts it at the cursor, is no paste
        answer.setSelection(1)
        // With the cursor at 1, just after S, inserting o turns "Sup salad" into "Soup salad".
        answer.text.insert(answer.selectionStart, "o")
        assertEquals("Soup salad", answer.text.toString())
        // Puts several words on the clipboard for the paste below.
        AppHarness.app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", " and leftover pasta salad"))
        // several words pasted at the cursor are dropped, and the words after it stay
        answer.onTextContextMenuItem(android.R.id.paste)
        // The text must be unchanged after the paste.
        assertEquals("Soup salad", answer.text.toString())
        // the answer sent is the one the box shows
        tapDone(page, "Done", advances = false)
        until { AppHarness.backend.responsesOf("lena@example.test").isNotEmpty() }
        val response = AppHarness.backend.responsesOf("lena@example.test").single().toString()
        // The response's answer text must be the exact final contents of the box.
        assertTrue(response, response.contains("\"answer_text\":\"Soup salad\""))
    }

    @Test
    fun `inappropriate words in an answer open the profanity modal, whose continue goes on`() {
        val page = startSurvey("olga@example.test")
        // Types a short answer that contains a word the profanity check should catch.
        views(field(page, "Describe your lunch.")).filterIsInstance<EditText>().single().type("crap food")
        tapDone(page, "Done", advances = false)
        // The profanity modal is looked up under the same tag as the speeding modal, and its
        // continue button is a plain text view.
        val goOn = modal(page, "SpeedingWarning").findViewById<TextView>(R.id.continue_btn)
        assertEquals("Continue anyway", goOn.text.toString())
        AppHarness.tap(goOn)
        // Continuing anyway must still start the end page.
        assertEquals(EndPageActivity::class.java.name, AppHarness.nextStarted(page, 15)?.component?.className)
    }

    @Test
    fun `answers given too quickly end on the poor-quality page`() {
        val page = startSurvey("rosa@example.test")
        // One answer is tapped on screen.
        AppHarness.tap(shown(field(page, "How many cups a day?"), "One"))
        // A wait of 0 makes the page count as answered too quickly.
        tapDone(page, "Done", wait = 0, advances = false)
        // Here the speeding modal's continue is a PrimaryButton, unlike the profanity modal's text
        // view.
        val goOn = modal(page, "SpeedingWarning").findViewById<PrimaryButton>(R.id.proceedButton)
        assertEquals("Continue anyway", goOn.primaryText)
        AppHarness.tap(goOn)
        val end = AppHarness.open(EndPageActivity::class.java, AppHarness.nextStarted(page, 15)).first
        // The end page must show the slow-down message in its footer.
        assertEquals("Next time, take a moment to slow down and read each question.", end.findViewById<TextView>(R.id.footerLabel).text.toString())
    }

    @Test
    fun `reporting a problem from the quit dialog opens the feedback form, and the survey goes on after the report`() {
        val page = startSurvey("xena@example.test")
        assertEquals("Cancel", page.findViewById<TextView>(R.id.abort_button).text.toString())
        AppHarness.tap(page.findViewById(R.id.abort_button_container))
        val dialog = ShadowDialog.getLatestDialog()
        val report = dialog.findViewById<TextView>(R.id.rbReport)
        assertEquals("Report a problem", report.text.toString())
        // Choosing the report reason keeps the submit label as Quit survey, yet submitting must
        // start the feedback form instead of closing the survey.
        AppHarness.tap(report)
        val submit = dialog.findViewById<TextView>(R.id.btnSubmit)
        assertEquals("Quit survey", submit.text.toString())
        AppHarness.tap(submit)
        // Keeps the started intent, so the form's result can be delivered back against it below.
        val asked = AppHarness.nextStarted(page)!!
        val form = AppHarness.open(GiveFeedbackActivity::class.java, asked).first
        // The form's single rating bar is tapped, which gives it a rating before Send.
        AppHarness.tap(views(form.window.decorView).filterIsInstance<RatingBar>().single())
        AppHarness.tap(shown(form.window.decorView, "Send"))
        // Send must finish the form.
        assertTrue(form.isFinishing)
        // Hands the form's result code and data back to the survey page, as the system would when
        // the form closes.
        shadowOf(page).receiveResult(asked, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        // After the report, the survey page stays open.
        assertFalse(page.isFinishing)
    }

    @Test
    fun `a survey closed after the tab showed it opens a card that says it is closed`() {
        val home = openHome("tess@example.test")
        // meanwhile the task closes (here: refused from another device)
        AppHarness.await(AppHarness.app.client.rejectSurvey(101))
        val card = openCard(home)
        // The card first loads the task, so the test waits for the closed headline.
        until { card.findViewById<TextView>(R.id.survey_headline).text.toString() == "This survey is closed." }
        assertEquals("This survey is closed.", card.findViewById<TextView>(R.id.survey_headline).text.toString())
        // A closed task's card must hide its start button.
        assertFalse(card.findViewById<View>(R.id.startSurveyButton).isShown)
    }

    @Test
    fun `a failed submission shows its error, and try again sends it`() {
        val page = startSurvey("una@example.test")
        listOf("Blue", "Yes").forEach { AppHarness.tap(shown(page.window.decorView, it)) }
        // Turns maintenance on after the answers but before Done, so only the submission meets it.
        AppHarness.backend.setMaintenance(true)
        tapDone(page, "Done")
        // the app shows its maintenance screen over the survey, which waits with its error until that ends
        assertEquals(MaintenanceModeActivity::class.java.name, AppHarness.nextStarted(page)?.component?.className)
        val retry = page.findViewById<PrimaryButton>(R.id.tryAgainButton)
        // The retry button shows once the survey page has its error, which the test waits for.
        until { retry.isShown }
        assertEquals("Something went wrong", page.findViewById<TextView>(R.id.errorMessageTitle).text.toString())
        AppHarness.assertReadable(page.findViewById(R.id.errorMessageTitle), page.findViewById(R.id.errorMessageBody))
        // Maintenance is turned off before the retry, so the second submission can succeed.
        AppHarness.backend.setMaintenance(false)
        assertEquals("Try again", retry.primaryText)
        AppHarness.tap(retry)
        assertEquals(EndPageActivity::class.java.name, AppHarness.nextStarted(page, 15)?.component?.className)
        // The backend must record exactly one response: the retry, not the failed first attempt.
        assertEquals(1, AppHarness.backend.responsesOf("una@example.test").size)
    }

    @Test
    fun `the survey's page skip, end and disqualify rules steer it`() {
        val page = startSurvey("vera@example.test")
        // Answering Yes leads to the cooking question next. Each tapDone waits until the next page
        // has settled.
        AppHarness.tap(shown(field(page, "Do you cook dinner at home?"), "Yes")); tapDone(page, "Next")
        // the page's rule skips the takeaway page
        AppHarness.tap(shown(field(page, "What do you cook most?"), "Pasta")); tapDone(page, "Next")
        // The last page's button still reads Next; the backend then records the response.
        AppHarness.tap(shown(field(page, "Anything else to tell us?"), "No, that's all")); tapDone(page, "Next")
        until { AppHarness.backend.responsesOf("vera@example.test").isNotEmpty() }
        // The first account's response must have the status complete.
        assertEquals("complete", AppHarness.backend.responsesOf("vera@example.test").single().get("status").asString)
        val out = startSurvey("wren@example.test")
        // Answering No must end the survey at once, recorded as disqualified for the second
        // account.
        AppHarness.tap(shown(field(out, "Do you cook dinner at home?"), "No")); tapDone(out, "Next")
        until { AppHarness.backend.responsesOf("wren@example.test").isNotEmpty() }
        assertEquals("disqualified", AppHarness.backend.responsesOf("wren@example.test").single().get("status").asString)
    }
}
