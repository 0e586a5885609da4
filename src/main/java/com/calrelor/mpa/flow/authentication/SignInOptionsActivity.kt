/*
 * Shows SignInOptionsFragment under the tag "SignInOptionsFragment". Its companion builds a launch
 * Intent that clears the current task, so this activity becomes the task's root and nothing
 * remains behind it in the back stack.
 */
package com.calrelor.mpa.flow.authentication

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.maintenance.SignInOptionsFragment
import com.calrelor.mpa.shared.ProfileHomeStatusBar

class SignInOptionsActivity : ProfileHomeStatusBar() {

    companion object SignInOptionsLauncher {

        fun createIntent(
                context: Context

        ): Intent {
            return Intent(
                    context,
                    SignInOptionsActivity::class.java
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // CLEAR_TASK only takes effect when NEW_TASK is also set, so the two flags must
                // stay together.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    override val fragmentTag: String get() = "SignInOptionsFragment"

    override fun createFragment(): Fragment = SignInOptionsFragment()
}
