/*
 * Hosts the password editor. createIntent stores the user data under "arg_user_data", and the
 * fragment getter reads it back from the intent for UpdatePasswordFragment.newInstance.
 */
package com.calrelor.mpa.flow.root.me

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.shared.ProfileHomeStatusBar

class UpdatePasswordActivity : ProfileHomeStatusBar() {

    override val fragment: Fragment
        get() = UpdatePasswordFragment.newInstance(userData)

    override val fragmentTag: String
        get() = "UpdatePasswordFragment"

    /**
     * A missing extra yields a default UserData() instead of null, so newInstance always receives
     * a value.
     */
    val userData: UserData
        get() = intent.getParcelableExtra("arg_user_data") ?: UserData()

    companion object {
        fun createIntent(context: Context, data: UserData): Intent {
            return Intent(context, UpdatePasswordActivity::class.java).apply {
                putExtra("arg_user_data", data)
            }
        }
    }

}
