/*
 * Hosts UpdateEmailFragment under a fixed tag and keeps the base class background. createIntent
 * adds no extras, so the fragment is built without any arguments from this activity.
 */
package com.calrelor.mpa.flow.root.me

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.help.UpdateEmailFragment
import com.calrelor.mpa.shared.ProfileHomeStatusBar

class UpdateEmailActivity : ProfileHomeStatusBar() {

    override val fragment: Fragment
        get() = UpdateEmailFragment()

    override val fragmentTag: String
        get() = "UpdateEmailFragment"

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, UpdateEmailActivity::class.java)
    }

}
