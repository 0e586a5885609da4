/*
 * Hosts the help center with the same blue gradient background as the about and settings screens.
 * It supplies a new HelpCenterFragment under a fixed tag, and createIntent builds an explicit
 * intent with no extras.
 */
package com.calrelor.mpa.flow.root.me

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.help.HelpCenterFragment
import com.calrelor.mpa.shared.ProfileHomeStatusBar
import com.calrelor.rewards.R

class HelpCenterActivity : ProfileHomeStatusBar() {
    override var backgroundColor: Int = R.drawable.blue_gradient_background

    override val fragment: Fragment
        get() = HelpCenterFragment()

    override val fragmentTag: String
        get() = "HelpCenterFragment"

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, HelpCenterActivity::class.java)
    }

}
