package com.calrelor.mpa.flow.authentication

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.calrelor.mpa.shared.BaseActivity

/**
 * Hosts one SignInExistingFragment, seeded with the email from the launching Intent. A missing
 * extra gives an empty string.
 */
class SignInExistingActivity : BaseActivity() {

    /**
     * The email passed in through the launching Intent, or an empty string.
     */
    val email: String
        get() = intent.getStringExtra(ARG_EMAIL) ?: ""

    /**
     * Create the main (and only) fragment this activity hosts.
     */
    override fun createFragment(): Fragment = SignInExistingFragment.newInstance(email)
    override fun getFragmentTag(): String? = "SignInExistingFragment"

    companion object IntentBuilder {

        /**
         * newIntent writes this key and the email getter reads it, so both must keep using this
         * constant.
         */
        private const val ARG_EMAIL = "arg_email"

        /**
         * Builds the Intent for starting this activity.
         *
         * @param context Context used for creating the Intent.
         * @param email   The email passed into the [SignInExistingFragment] the activity hosts.
         */
        fun newIntent(context: Context, email: String): Intent {
            val intent = Intent(context, SignInExistingActivity::class.java)
            intent.putExtra(ARG_EMAIL, email)
            return intent
        }
    }
}
