package com.calrelor.mpa.flow.authentication

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.calrelor.mpa.shared.BaseActivity

/**
 * Hosts SignUpFragment. orEmpty() turns a missing USER_EMAIL extra into an empty string.
 */
class SignUpActivity : BaseActivity() {

    /**
     * Create the main (and only) fragment this activity hosts.
     */
    override fun createFragment(): Fragment = SignUpFragment.newInstance(intent.getStringExtra(USER_EMAIL).orEmpty())
    override fun getFragmentTag(): String? = "SignUpFragment"

    companion object IntentBuilder {

        /**
         * This key is shared by newIntent and createFragment. Changing only one side loses the
         * email.
         */
        private const val USER_EMAIL = "user_email"

        /**
         * Builds the Intent for starting this activity.
         *
         * @param context Context used for creating the Intent.
         * @param email   The email passed into the [SignUpFragment] the activity hosts.
         */
        fun newIntent(context: Context, email: String) =
            Intent(context, SignUpActivity::class.java).apply { putExtra(USER_EMAIL, email) }
    }
}
