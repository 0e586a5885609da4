/*
 * Shows the screen that follows account deletion. It uses the app.help fragment, imported under an
 * alias so it is not mixed up with this package's DeleteAccountFragment. Pressing back starts a
 * sign-out instead of the normal back handling.
 */
package com.calrelor.mpa.flow.root.me

import io.reactivex.disposables.CompositeDisposable
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.ext.subscribeIoObserveMain
import app.ext.addToContainer
import app.help.DeleteAccountFragment as DeleteAccountConfirmationFragment
import com.calrelor.mpa.shared.ProfileHomeStatusBar

class DeleteAccountConfirmationActivity : ProfileHomeStatusBar() {

    private var disposables = CompositeDisposable()

    // The account is gone at this point, so going back signs the user out.
    override fun onBackPressed() {
        // super.onBackPressed is not called here. The empty callbacks drop both completion and
        // errors, and the subscription is kept in disposables.
        mobilePanelApp.client.signOut()
            .subscribeIoObserveMain()
            .subscribe({ }, { })
            .addToContainer(disposables)
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, DeleteAccountConfirmationActivity::class.java)
    }

    override val fragment: Fragment
        get() = DeleteAccountConfirmationFragment()

    override val fragmentTag: String
        get() = "DeleteAccountConfirmationFragment"

}
