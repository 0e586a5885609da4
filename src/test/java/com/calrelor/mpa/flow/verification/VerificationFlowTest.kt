/*
 * Drives the identity verification screens end to end under Robolectric, acting on each screen
 * through its Compose semantics tree and then checking the profile the backend has stored. Every
 * companion helper first idles the main looper so that pending composition has run, then finds the
 * Compose root among the window's views. Text goes in through SetText actions and taps go through
 * OnClick actions. Tests move between screens by tapping the primary button and collecting the
 * next activity, so each step depends on the screen before it. The last three tests enter through
 * review, which starts on the failure screen.
 */
package com.calrelor.mpa.flow.verification

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.calrelor.mpa.flow.root.rewards.RewardsTabTest
import com.calrelor.mpa.flow.verification.details.VerificationDetailsActivity
import com.calrelor.mpa.flow.verification.enterPhone.EnterPhoneNumberActivity
import com.calrelor.mpa.flow.verification.intro.VerificationIntroActivity
import com.calrelor.mpa.flow.verification.reviewDetails.ReviewVerificationDetailsActivity
import com.calrelor.mpa.flow.verification.successFailure.VerificationSuccessFailureActivity
import com.calrelor.mpa.flow.verification.verifyPhone.VerifyPhoneNumberActivity
import com.calrelor.mpa.shared.widgets.PrimaryButton
import com.calrelor.rewards.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import android.app.DatePickerDialog
import start.AppHarness

/** The identity verification flow, through its Compose screens against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class VerificationFlowTest {
    /**
     * The harness starts once for the whole class and is shared by every test. Each test signs in
     * on its own.
     */
    companion object {
        @BeforeClass @JvmStatic fun start() = AppHarness.start()
        @AfterClass @JvmStatic fun stop() = AppHarness.stop()

        /** The Compose nodes of the screen, as the user sees them. */
        private fun nodes(activity: Activity): List<SemanticsNode> {
            // Idling first runs any queued recomposition, so the tree read below matches what was
            // last typed or tapped.
            shadowOf(Looper.getMainLooper()).idle()
            // first throws if no view in the window hosts Compose, so these helpers work only on
            // Compose screens.
            val owner = allViews(activity.window.decorView).first { it is RootForTest } as RootForTest
            // With merging off, every node keeps its own properties, so a text field and its label
            // stay separate nodes.
            return owner.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        }

        /**
         * Walks the tree depth first and lists each view before its children, starting with v
         * itself.
         */
        private fun allViews(v: View): List<View> =
            listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()

        /** Types [text] into the [index]-th text field of the screen, as the keyboard would. */
        fun type(activity: Activity, index: Int, text: String) {
            // Fields are counted in the order the semantics tree lists them, so index 0 is the
            // first editable node found.
            val fields = nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
            fields[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Taps the control described (for accessibility) as [description]. */
        fun click(activity: Activity, description: String) {
            // ContentDescription is a list, so a node matches when any of its descriptions equals
            // the one given.
            nodes(activity).first { description in (it.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) }
                .let { n -> (n.parent?.takeIf { n.config.getOrNull(SemanticsActions.OnClick) == null } ?: n).config[SemanticsActions.OnClick].action!!.invoke() }
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Taps the screen's primary button, which shows [text], once it is scrolled on screen. */
        fun tapNext(activity: Activity, text: String) {
            shadowOf(Looper.getMainLooper()).idle()
            // Only the first PrimaryButton found is used, which assumes one per screen.
            val button = allViews(activity.window.decorView).filterIsInstance<PrimaryButton>().first()
            // Checking the label before tapping makes a wrong or stale screen fail here instead of
            // at a later step.
            assertEquals(text, button.primaryText)
            RewardsTabTest.scrollToEnd(activity)
            AppHarness.tap(button)
        }
    }

    @Test
    fun `identity details and a texted code complete the verification`() {
        AppHarness.signIn("zoe@example.test")
        // The texts lambda below re-reads the nodes on every call, so each retry sees the latest
        // composition.
        val (intro, _) = AppHarness.open(VerificationIntroActivity::class.java)
        // its title, items and button come from the Remote Config that Firebase's stand-in serves
        val texts = { nodes(intro).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text } }
        assertTrue(RewardsTabTest.eventually { texts().containsAll(listOf("Verify your identity", "1.", "Enter your name, birth date and ZIP code.")) })
        tapNext(intro, "Start verification")
        val details = RewardsTabTest.openNext(intro, VerificationDetailsActivity::class.java)
        // The consent flag should already be stored once Start verification has been tapped.
        assertEquals(true, AppHarness.backend.profileOf("zoe@example.test")["kyc_consent_confirmed"].asBoolean)
        type(details, 0, "Zoe"); type(details, 1, "Quinn"); type(details, 2, "10001")
        click(details, "Date Picker Icon")
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // The month argument is zero-based, so 11 means December. That is why the stored birth
            // date is checked as 19901210 below.
            updateDate(1990, 11, 10)
            AppHarness.tap(getButton(DatePickerDialog.BUTTON_POSITIVE).also { assertEquals("OK", it.text.toString()) })
        }
        tapNext(details, "Next")
        val phone = RewardsTabTest.openNext(details, EnterPhoneNumberActivity::class.java)
        type(phone, 0, "2025550188")
        tapNext(phone, "Next")
        val code = RewardsTabTest.openNext(phone, VerifyPhoneNumberActivity::class.java)
        val shown = nodes(code).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        // Passing the shown texts as the message prints the whole screen's text if the assertion
        // fails.
        assertTrue(shown.toString(), shown.containsAll(listOf("Enter the verification code", "We texted a code to +1-2025550188.", "Resend code")))
        val sent = AppHarness.backend.phoneCodeOf("zoe@example.test")!!
        // This picks a code that always differs from the one sent: 000001 when the sent code is
        // 000000, and 000000 otherwise. The first confirm is therefore bound to be rejected.
        type(code, 0, if (sent == "000000") "000001" else "000000")
        tapNext(code, "Confirm code")
        val failed = code.getString(R.string.verificationFailedTryAgainLaterPhoneVerification)
        // The wrong code must bring up the localized failure string before the correct code is
        // tried.
        assertTrue(RewardsTabTest.eventually { nodes(code).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == failed } } })
        // Typing into field 0 again replaces the rejected code with the sent one.
        type(code, 0, sent)
        tapNext(code, "Confirm code")
        val done = RewardsTabTest.startedOf(code, VerificationSuccessFailureActivity::class.java)
        assertEquals(VerificationSuccessFailureActivity::class.java.name, done?.component?.className)
        assertEquals(true, done?.getBooleanExtra("is_success", false))
        val profile = AppHarness.backend.profileOf("zoe@example.test")
        assertEquals("19901210", profile["date_of_birth"].asString)
        assertEquals(true, profile["kyc_verified"].asBoolean)
    }

    /** Signs in as [email] and opens the review of the details, as the failure screen the app starts on leads there. */
    private fun review(email: String): Activity {
        AppHarness.signIn(email)
        // The false argument opens the screen in its failure state, which offers the Review my
        // details button.
        val (failed, _) = AppHarness.open(VerificationSuccessFailureActivity::class.java, VerificationSuccessFailureActivity.createIntent(AppHarness.app, false))
        tapNext(failed, "Review my details")
        return RewardsTabTest.openNext(failed, ReviewVerificationDetailsActivity::class.java)
    }

    @Test
    fun `reviewed details that fail the check again show the failure screen`() {
        val review = review("ida@example.test")
        // Field 2 is the value read back as zip_code below, so this test only passes if the review
        // writes it through.
        type(review, 2, "1002")
        tapNext(review, "Update")
        val done = RewardsTabTest.startedOf(review, VerificationSuccessFailureActivity::class.java)
        // The default is true, so a missing extra also fails the check.
        assertEquals(false, done?.getBooleanExtra("is_success", true))
        assertEquals("1002", AppHarness.backend.profileOf("ida@example.test")["zip_code"].asString)
    }

    @Test
    fun `a phone changed on the review is texted a code and verified`() {
        val review = review("ida@example.test")
        // Field 3 holds the phone. Changing it makes Update go to phone entry instead of
        // finishing.
        type(review, 3, "2025550199")
        tapNext(review, "Update")
        val phone = RewardsTabTest.openNext(review, EnterPhoneNumberActivity::class.java)
        tapNext(phone, "Next")
        val code = RewardsTabTest.openNext(phone, VerifyPhoneNumberActivity::class.java)
        type(code, 0, AppHarness.backend.phoneCodeOf("ida@example.test")!!)
        tapNext(code, "Confirm code")
        // A confirmed code returns the user to the review screen.
        assertEquals(ReviewVerificationDetailsActivity::class.java.name, RewardsTabTest.startedOf(code, ReviewVerificationDetailsActivity::class.java)?.component?.className)
        // The ten digits typed are stored with a +1 prefix, so 2025550199 becomes +12025550199.
        assertEquals("+12025550199", AppHarness.backend.profileOf("ida@example.test")["phone_number"].asString)
    }

    @Test
    fun `leaving the code screen sends no new code`() {
        val review = review("ida@example.test")
        type(review, 3, "2025550177")
        tapNext(review, "Update")
        val phone = RewardsTabTest.openNext(review, EnterPhoneNumberActivity::class.java)
        tapNext(phone, "Next")
        val code = RewardsTabTest.openNext(phone, VerifyPhoneNumberActivity::class.java)
        val sent = AppHarness.backend.phoneCodeOf("ida@example.test")!!
        // Going back from the code screen must not ask the backend for a new code.
        AppHarness.back(code)
        // If the stored code never changes from the one sent, the check passes.
        assertFalse(RewardsTabTest.eventually { AppHarness.backend.phoneCodeOf("ida@example.test") != sent })
    }
}
