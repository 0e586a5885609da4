/*
 * Hosts account settings on the blue gradient background, with createIntent building a plain
 * explicit launch intent.
 */
package com.calrelor.mpa.flow.root.me

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.calrelor.mpa.shared.ProfileHomeStatusBar
import com.calrelor.rewards.R

class AccountSettingsActivity : ProfileHomeStatusBar() {
    override var backgroundColor: Int = R.drawable.blue_gradient_background

    /**
     * Because this is a getter, each read builds a new AccountSettingsFragment rather than
     * returning a cached one.
     */
    override val fragment: Fragment
        get() = AccountSettingsFragment()

    override val fragmentTag: String
        get() = "AccountSettingsFragment"

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, AccountSettingsActivity::class.java)
    }
}
