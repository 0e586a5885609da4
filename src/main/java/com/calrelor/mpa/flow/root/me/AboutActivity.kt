/*
 * Hosts the about screen by handing its base class a blue gradient background, a new AboutFragment
 * and a fixed tag, while createIntent builds the explicit intent that starts it.
 */
package com.calrelor.mpa.flow.root.me

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.help.AboutFragment
import com.calrelor.mpa.shared.ProfileHomeStatusBar
import com.calrelor.rewards.R

class AboutActivity : ProfileHomeStatusBar() {
    override var backgroundColor: Int = R.drawable.blue_gradient_background

    override val fragment: Fragment
        get() = AboutFragment()


    override val fragmentTag: String
        get() = "AboutFragment"


    companion object {
        fun createIntent(context: Context): Intent = Intent(context, AboutActivity::class.java)
    }
}
