/*
 * Tests the account settings reached from the Me tab. It covers sign-out, the rows and their
 * values, changes of first name, email and password, the limits of a social sign-in, feedback, and
 * account deletion. Edit screens are opened with the intent that a tapped row started, through the
 * private Activity.tap. That helper checks the row's text, taps it, and returns the next started
 * intent, or null when nothing started. Outcomes are checked on the backend's record, on whether
 * an edit screen is finishing, and on texts collected from the view tree. The harness starts once
 * for the class.
 */
package com.calrelor.mpa.flow.root.me

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.calrelor.mpa.flow.authentication.SignInOptionsActivity
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import com.calrelor.mpa.flow.root.rewards.RewardsTabTest
import com.calrelor.mpa.shared.GiveFeedbackActivity
import com.calrelor.mpa.shared.widgets.PrimaryButton
import com.calrelor.rewards.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import start.AppHarness

/** The account jobs of the account settings the Me tab opens, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AccountSettingsTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppHarness.start()
        @AfterClass @JvmStatic fun stop() = AppHarness.stop()
    }

    /**
     * R.id.supportLabel is the Me tab row labelled Account settings, as the second test's tap
     * confirms; fromMeTab is given the email, that row and the expected screen class, and returns
     * the screen.
     */
    private fun settings(email: String): Activity = fromMeTab(email, R.id.supportLabel, AccountSettingsActivity::class.java)

    @Test
    fun `signing out revokes the token and goes back to sign-in`() {
        val screen = settings("joan@example.test")
        // The raw token is read before the tap so it can be checked against the backend after the
        // sign-out.
        val token = AppHarness.app.client.bearerToken!!.substringAfter(' ')

        assertEquals(SignInOptionsActivity::class.java.name, screen.tap(R.id.signOut, "Sign out")?.component?.className)
        // The backend must no longer accept the old token.
        assertFalse(AppHarness.backend.tokenValid(token))
    }

    @Test
    fun `the Me tab and account settings show their rows with the account's values`() {
        AppHarness.signIn("joan@example.test")
        val (home, _) = AppHarness.open(TabbedNavigationActivity::class.java)
        openMeTab(home)
        assertEquals("Welcome, Joan!", home.findViewById<TextView>(R.id.username).text.toString())
        assertEquals("Your profile is 0% complete", home.findViewById<TextView>(R.id.completion).text.toString())
        assertTrue(texts(home.window.decorView).containsAll(listOf("Account settings", "About", "Help center", "Give feedback")))

        val screen = home.tap(R.id.supportLabel, "Account settings").let { AppHarness.open(AccountSettingsActivity::class.java, it).first }
        // The masked phone number appears only after the profile loads, so the test waits for it
        // before checking the full set of rows.
        assertTrue(RewardsTabTest.eventually { "(***) ***-0133" in texts(screen.window.decorView) })
        assertTrue(texts(screen.window.decorView).containsAll(listOf("Account settings", "First name", "Joan", "Email", "joan@example.test", "Phone number", "Sign out")))
    }

    /** Taps the view [id], which shows [text], and returns the screen this starts. */
    private fun Activity.tap(id: Int, text: String): Intent? {
        val view = findViewById<View>(id)
        // The view's whole subtree is searched, so a row whose label sits in a child TextView
        // still matches; the list is the failure message.
        assertTrue(texts(view).toString(), text in texts(view))
        AppHarness.tap(view)
        // Returns null when the tap started nothing, which the blocked and refused cases assert.
        return AppHarness.nextStarted(this)
    }

    @Test
    fun `the first name is changed`() {
        val edit = AppHarness.open(UpdateFirstNameActivity::class.java, settings("joan@example.test").tap(R.id.firstNameButton, "First name")).first

        edit.findViewById<EditText>(R.id.firstNameInput).setText("Joanie")
        edit.tap(R.id.submitButton, "Save")

        assertEquals("Joanie", AppHarness.backend.profileOf("joan@example.test").get("first_name").asString)
        // A finishing screen shows the save succeeded and the edit screen closed itself.
        assertTrue(edit.isFinishing)
    }

    @Test
    fun `the email is changed with the password`() {
        val settings = settings("hedy@example.test")
        // settings is kept because the test returns to it after the change.
        val edit = AppHarness.open(UpdateEmailActivity::class.java, settings.tap(R.id.contactEmailButton, "Email")).first

        edit.findViewById<EditText>(R.id.email).setText("hedy.lamarr@example.test")
        edit.findViewById<EditText>(R.id.password).setText("frequency42")
        edit.tap(R.id.submitButton, "Save")

        // The backend record is looked up under the new email, so this fails if the account was
        // not renamed.
        assertEquals("hedy.lamarr@example.test", AppHarness.backend.profileOf("hedy.lamarr@example.test").get("email").asString)
        // Returning to settings lets it reload, and eventually waits until the new email is shown.
        AppHarness.backTo(settings)
        assertTrue(RewardsTabTest.eventually { "hedy.lamarr@example.test" in texts(settings.window.decorView) })
    }

    @Test
    fun `a wrong password leaves the email as it was`() {
        val edit = AppHarness.open(UpdateEmailActivity::class.java, settings("grace@example.test").tap(R.id.contactEmailButton, "Email")).first

        edit.findViewById<EditText>(R.id.email).setText("amazing.grace@example.test")
        edit.findViewById<EditText>(R.id.password).setText("fortran1957")
        edit.tap(R.id.submitButton, "Save")

        assertEquals("grace@example.test", AppHarness.backend.profileOf("grace@example.test").get("email").asString)
        assertTrue(RewardsTabTest.eventually { edit.getString(R.string.defaultErrorPresenter) in texts(edit.window.decorView) })
        // After a refused change the screen stays open for another try.
        assertFalse(edit.isFinishing)
    }

    @Test
    fun `the password is changed`() {
        val edit = AppHarness.open(UpdatePasswordActivity::class.java, settings("joan@example.test").tap(R.id.changePassword, "Password")).first

        edit.findViewById<EditText>(R.id.newPassword).setText("bombe-1940")
        edit.findViewById<EditText>(R.id.currentPassword).setText("enigma1941")
        edit.tap(R.id.saveChangesButton, "Save")

        // The new password is typed before the current one, and the backend must then hold the new
        // one.
        assertTrue(AppHarness.backend.passwordIs("joan@example.test", "bombe-1940"))
        assertTrue(edit.isFinishing)
    }

    @Test
    fun `a wrong current password and each weak new password get their message`() {
        val edit = AppHarness.open(UpdatePasswordActivity::class.java, settings("grace@example.test").tap(R.id.changePassword, "Password")).first
        // Four attempts, each a pair of current and new password, matched by position with their
        // expected message. The first pair's current password is not the account's. The other
        // three use the account's current password, which the final assertion shows is unchanged,
        // and new passwords the backend rejects as too weak, as containing a blocked word, or as
        // containing the user's information.
        listOf("cobol1960" to "bombe-1940", "cobol1959" to "abc", "cobol1959" to "password-77", "cobol1959" to "grace-1959")
            .zip(listOf(R.string.failedToUpdate403UpdatePassword, R.string.passwordTooWeakErrorUpdatePassword, R.string.password_blocled_words, R.string.password_contains_user_info))
            .forEach { (passwords, message) ->
                edit.findViewById<EditText>(R.id.currentPassword).setText(passwords.first)
                edit.findViewById<EditText>(R.id.newPassword).setText(passwords.second)
                AppHarness.tap(edit.findViewById<PrimaryButton>(R.id.saveChangesButton).also { assertEquals("Save", it.primaryText) })
                // Waits for both the message and RewardsTabTest.loaded, so the next attempt does
                // not start while this one is still in progress.
                assertTrue(RewardsTabTest.eventually { texts(edit.window.decorView).contains(edit.getString(message)) && RewardsTabTest.loaded(edit) })
            }
        assertTrue(AppHarness.backend.passwordIs("grace@example.test", "cobol1959"))
        assertFalse(edit.isFinishing)
    }

    @Test
    fun `a social sign-in blocks changing the email and the password`() {
        val (options, _) = AppHarness.open(SignInOptionsActivity::class.java)
        // Passing google-oauth2 makes the web login answer as that provider, so this account
        // counts as a social sign-in.
        AppHarness.webLogin("katherine@example.test", "google-oauth2") { AppHarness.tap(options.findViewById<PrimaryButton>(R.id.signInButton).also { assertEquals("Sign in", it.primaryText) }) }
        val (home, _) = AppHarness.open(TabbedNavigationActivity::class.java, AppHarness.nextStarted(options, 20))
        openMeTab(home)
        val settings = AppHarness.open(AccountSettingsActivity::class.java, home.tap(R.id.supportLabel, "Account settings")).first

        // For a social sign-in, both rows start nothing and the block message shows instead.
        assertNull(settings.tap(R.id.contactEmailButton, "Email"))
        assertNull(settings.tap(R.id.changePassword, "Password"))
        assertTrue(texts(settings.window.decorView).contains(settings.getString(R.string.blockEditAccountDetailsMessage)))
    }

    @Test
    fun `each feedback form opened gives its own result`() {
        // Each pass signs in and opens a fresh home, so each feedback form is a new instance whose
        // result is checked on its own.
        listOf("Send", "Cancel").forEach { button ->
            AppHarness.signIn("joan@example.test")
            val (home, _) = AppHarness.open(TabbedNavigationActivity::class.java)
            openMeTab(home)
            // The button answers once the Me tab's configuration has loaded; until then the user taps again.
            val form = AppHarness.open(GiveFeedbackActivity::class.java, (1..3).firstNotNullOf { home.tap(R.id.firstButton, "Give feedback") }).first
            assertFalse(form.isFinishing)
            // findViewsWithText collects the views showing the button's text, and single requires
            // exactly one match.
            AppHarness.tap(ArrayList<View>().also { form.window.decorView.findViewsWithText(it, button, View.FIND_VIEWS_WITH_TEXT) }.single())
            assertTrue(form.isFinishing)
            // getBooleanExtra defaults to false, so for Cancel the extra may be false or missing,
            // while for Send it must be true.
            assertEquals(button == "Send", shadowOf(form).resultIntent.getBooleanExtra("result", false))
        }
    }

    @Test
    fun `deleting the account asks for its email, then confirms and signs out`() {
        val delete = AppHarness.open(DeleteAccountActivity::class.java, settings("rosalind@example.test").tap(R.id.deleteAccount, "Delete account")).first
        // The token is read before deletion, to check afterwards that the backend revoked it.
        val token = AppHarness.app.client.bearerToken!!.substringAfter(' ')

        delete.findViewById<EditText>(R.id.email).setText("rosalind@example.test")
        // Typing the account's own email lets the delete button start the confirmation screen.
        val confirm = AppHarness.open(DeleteAccountConfirmationActivity::class.java, delete.tap(R.id.deleteButtonContainer, "Delete account")).first
        assertFalse(AppHarness.backend.tokenValid(token))
        assertTrue(texts(confirm.window.decorView).containsAll(listOf("Your account has been deleted", "OK")))

        // OK on the confirmation returns the user to the sign-in options.
        assertEquals(SignInOptionsActivity::class.java.name, confirm.tap(R.id.primaryButton, "OK")?.component?.className)
    }

    @Test
    fun `another email than the account's is refused and the account stays`() {
        val delete = AppHarness.open(DeleteAccountActivity::class.java, settings("grace@example.test").tap(R.id.deleteAccount, "Delete account")).first

        delete.findViewById<EditText>(R.id.email).setText("someone.else@example.test")
        // A mismatched email starts no screen.
        assertNull(delete.tap(R.id.deleteButtonContainer, "Delete account"))

        assertTrue(texts(delete.window.decorView).contains(delete.getString(R.string.emailIsIncorrectErrorMessage)))
        // The backend still holds the first name, showing the account was not deleted.
        assertEquals("Grace", AppHarness.backend.profileOf("grace@example.test").get("first_name").asString)
    }

    /**
     * Collects texts depth first in child order; views that are neither a TextView nor a ViewGroup
     * add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
