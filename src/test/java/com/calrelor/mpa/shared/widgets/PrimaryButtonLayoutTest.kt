/*
 * Inflates the sign-in options layout into a bare Robolectric activity under the app theme.
 * Through PrimaryButton's primaryText it checks the texts of the sign-in and sign-up buttons, and
 * it checks that the sign-in button's inner secondaryText view is GONE.
 */
package com.calrelor.mpa.shared.widgets

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import com.calrelor.rewards.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The sign-in options layout shows its two buttons' texts through PrimaryButton's attributes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrimaryButtonLayoutTest {

    @Test
    fun signInOptionsButtonsShowTheirTextsAndHideTheEmptySecondaryText() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The theme is set before setContentView so that the layout's theme attributes resolve
        // while it inflates; a theme set afterwards would not restyle views already made.
        activity.setTheme(R.style.AppTheme)
        activity.setContentView(R.layout.fragment_sign_in_options)
        val root = activity.window.decorView
        // Running the posted work first lets any updates queued during inflation settle before the
        // texts and visibility are read.
        ShadowLooper.idleMainLooper()

        val signIn = root.findViewById<PrimaryButton>(R.id.signInButton)!!
        val signUp = root.findViewById<PrimaryButton>(R.id.signUpButton)!!
        assertEquals("Sign in", signIn.primaryText)
        assertEquals("Create an account", signUp.primaryText)
        assertEquals(View.GONE, signIn.findViewById<TextView>(R.id.secondaryText)!!.visibility)

        // The flag is read back only after the looper has run, so it has to hold through any work
        // that setting it posts.
        signIn.loading = true
        ShadowLooper.idleMainLooper()
        assertEquals(true, signIn.loading)
    }
}
