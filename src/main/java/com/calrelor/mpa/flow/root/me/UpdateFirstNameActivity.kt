/*
 * Hosts the first name editor. createIntent packs the user data and a login-flow flag into extras,
 * and the fragment getter reads both back from the activity's intent when it builds the fragment.
 */
package com.calrelor.mpa.flow.root.me

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.shared.ProfileHomeStatusBar

class UpdateFirstNameActivity : ProfileHomeStatusBar() {

    override val fragment: Fragment
        get() = UpdateFirstNameFragment.newInstance(userData, isLoginFlow)

    override val fragmentTag: String
        get() = "UpdateFirstNameFragment"

    /**
     * Reads the intent on every access and falls back to a default UserData() when the extra is
     * missing.
     */
    val userData: UserData
        get() = intent.getParcelableExtra("arg_user_data") ?: UserData()

    private val isLoginFlow: Boolean
        get() = intent.getBooleanExtra("arg_login_flow", false)

    companion object {
        fun createIntent(context: Context, data: UserData, loginFlow: Boolean = false): Intent {
            return Intent(context, UpdateFirstNameActivity::class.java).apply {
                putExtra("arg_user_data", data)
                putExtra("arg_login_flow", loginFlow)
            }
        }
    }

}
