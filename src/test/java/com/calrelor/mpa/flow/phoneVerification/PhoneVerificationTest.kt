/*
 * Covers the phone verification screens in three cases: the cash-out path, a wrong code followed
 * by a resent one, and a change of number from account settings. The flow is entering a number on
 * PhoneNumberManagementActivity, texting a code, and confirming it on
 * PhoneNumberVerificationActivity. The companion's helpers type into fields and idle the main
 * looper, and tap views after checking their label. textCode chains these: it signs in, builds the
 * management intent from a freshly fetched profile, and returns the code screen. The code to
 * confirm is read from the backend's record for the account, and outcomes are checked through the
 * next started screen and the backend's profile fields.
 */
package com.calrelor.mpa.flow.phoneVerification

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calrelor.mpa.flow.phoneVerification.PhoneNumberManagementViewModel.VerificationOrigin
import com.calrelor.mpa.flow.root.rewards.RewardsTabTest
import com.calrelor.mpa.flow.root.rewards.cashout.RewardConfirmationActivity
import com.calrelor.mpa.flow.root.rewards.cashout.calvara.CalvaraWebViewActivity
import com.calrelor.mpa.shared.widgets.PrimaryButton
import com.calrelor.rewards.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import start.AppHarness

/** Phone verification for cash-out and the change of number, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PhoneVerificationTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppHarness.start()
        @AfterClass @JvmStatic fun stop() = AppHarness.stop()

        /**
         * setText with null leaves the field empty. Idling the main looper then runs any work
         * posted in response, so the screen reflects the input before the next step.
         */
        fun type(activity: Activity, id: Int, text: String?) {
            activity.findViewById<TextView>(id).text = text
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Taps the view [id] of [activity] as a finger does, once it shows [text]. */
        fun tap(activity: Activity, id: Int, text: String) {
            val view = activity.findViewById<View>(id)
            // A PrimaryButton exposes its label as primaryText, and any other view is cast to
            // TextView, so a view of another kind fails with a ClassCastException.
            assertEquals(text, if (view is PrimaryButton) view.primaryText else (view as TextView).text.toString())
            AppHarness.tap(view)
        }

        /** Opens the phone screen as [email] for [origin], texts the code and opens the code screen. */
        fun textCode(email: String, origin: VerificationOrigin, newNumber: String?, numberOnFile: String? = null): Activity {
            AppHarness.signIn(email)
            val profile = AppHarness.get(AppHarness.app.client.getUserProfile(true))
            // The profile fetched just above is passed into the intent, so the management screen
            // starts from the backend's current values for this account.
            val intent = PhoneNumberManagementActivity.createIntent(AppHarness.app, origin, null, null, profile)
            val (manage, _) = AppHarness.open(PhoneNumberManagementActivity::class.java, intent)
            type(manage, R.id.phoneNumberToVerify, newNumber)
            // Callers that leave numberOnFile null get an empty on-file field; only the
            // change-of-number test fills it.
            type(manage, R.id.phoneNumberOnFile, numberOnFile)
            tap(manage, R.id.sendVerificationCodeButton, "Send code")
            // openNext opens the PhoneNumberVerificationActivity that the management screen
            // started and returns it.
            return RewardsTabTest.openNext(manage, PhoneNumberVerificationActivity::class.java)
        }

        fun texts(v: View): List<String> =
            if (v is TextView) listOf(v.text.toString()) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()

        fun confirm(screen: Activity, code: String?) {
            type(screen, R.id.codeInput, code)
            tap(screen, R.id.confirmCodeButtonTextEnterVerificationCode, "Confirm code")
        }
    }

    @Test
    fun `redeeming with an unverified phone verifies it by a texted code and goes on to the gift card`() {
        // Ada chose the gift card on this install before, so the tab opens on it rather than on the choice of a reward.
        AppHarness.app.calvaraPreference.setPoShown(true)
        val (home, rewards) = RewardsTabTest.rewardsTab("ada@example.test")
        // Drains every intent the home started while loading, so openNext below finds the one
        // started by the tap rather than an earlier one.
        while (shadowOf(home).nextStartedActivity != null) continue
        assertEquals("Redeem", rewards.binding.redeemNowDonateButton.primaryText)
        AppHarness.tap(rewards.binding.rewardHomeButtonContainer)
        val manage = RewardsTabTest.openNext(home, PhoneNumberManagementActivity::class.java)
        type(manage, R.id.phoneNumberToVerify, "2025550143")
        tap(manage, R.id.sendVerificationCodeButton, "Send code")
        val code = RewardsTabTest.openNext(manage, PhoneNumberVerificationActivity::class.java)
        // The backend keeps the code it texted for each account, so the test confirms with exactly
        // that code.
        confirm(code, AppHarness.backend.phoneCodeOf("ada@example.test"))
        // startedOf looks among what the code screen started for the gift card web view.
        assertEquals(CalvaraWebViewActivity::class.java.name, RewardsTabTest.startedOf(code, CalvaraWebViewActivity::class.java)?.component?.className)
        assertEquals("2025550143", AppHarness.backend.profileOf("ada@example.test")["phone_number"].asString)
    }

    @Test
    fun `a wrong code leaves the phone unverified and a resent code verifies it`() {
        val screen = textCode("grace@example.test", VerificationOrigin.INITIAL_VERIFICATION, "2025550177")
        val first = AppHarness.backend.phoneCodeOf("grace@example.test")
        // Always sends a code different from the texted one: 000001 when the texted code is
        // 000000, otherwise 000000. The guess therefore can never be right by chance.
        confirm(screen, if (first == "000000") "000001" else "000000")
        // A wrong code must start no screen.
        assertEquals(null, AppHarness.nextStarted(screen))
        val shown = texts(screen.window.decorView)
        assertTrue(shown.toString(), shown.contains(screen.getString(R.string.defaultErrorPresenter)))
        assertEquals(false, AppHarness.backend.profileOf("grace@example.test")["phone_number_verified"].asBoolean)

        tap(screen, R.id.resendtextButtonTextEnterVerificationCode, "Resend code")
        // The resend reaches the backend asynchronously, so the stored code is polled every 50 ms
        // until it differs from the first, and values().first() takes that new code.
        val second = AppHarness.await(io.reactivex.Observable.interval(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            .map { AppHarness.backend.phoneCodeOf("grace@example.test") }.filter { it != first }).values().first()
        assertNotEquals(first, second)
        confirm(screen, second)
        // For the initial-verification origin, a confirmed code ends on the reward confirmation
        // screen.
        assertEquals(RewardConfirmationActivity::class.java.name, RewardsTabTest.startedOf(screen, RewardConfirmationActivity::class.java)?.component?.className)
    }

    @Test
    fun `a new number is verified against the number on file and replaces it`() {
        // The number on file is typed as well, because per the test name a change from account
        // settings verifies the new number against it.
        val screen = textCode("kay@example.test", VerificationOrigin.CHANGE_VIA_ACCOUNT_SETTINGS, "2025550199", "2025550122")
        confirm(screen, AppHarness.backend.phoneCodeOf("kay@example.test"))
        val done = RewardsTabTest.openNext(screen, ChangePhoneNumberCompleteActivity::class.java)
        assertTrue(texts(done.window.decorView).contains("Your phone number is verified"))
        assertEquals("2025550199", AppHarness.backend.profileOf("kay@example.test")["phone_number"].asString)
    }
}
