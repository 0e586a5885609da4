/*
 * Hosts this package's DeleteAccountFragment under a fixed tag. Unlike the about and settings
 * screens, it keeps the base class's background, because backgroundColor is not overridden.
 */
package com.calrelor.mpa.flow.root.me

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.calrelor.mpa.shared.ProfileHomeStatusBar

class DeleteAccountActivity : ProfileHomeStatusBar() {

    override val fragment: Fragment
        get() = DeleteAccountFragment()

    override val fragmentTag: String
        get() = "DeleteAccountFragment"

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, DeleteAccountActivity::class.java)
    }

}
