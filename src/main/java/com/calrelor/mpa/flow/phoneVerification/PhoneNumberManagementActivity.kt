/*
 * Hosts the phone number management screen in a single-fragment activity, styled by where
 * verification started. createIntent puts the origin's string, the number to verify, the number on
 * file and the user profile into the intent. onCreate decodes the origin to choose the status bar
 * color before calling super. createFragment reads all four extras to build
 * PhoneNumberManagementFragment.
 */
package com.calrelor.mpa.flow.phoneVerification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.flow.phoneVerification.PhoneNumberManagementViewModel.VerificationOrigin
import com.calrelor.mpa.shared.SingleFragmentActivity
import com.calrelor.rewards.R

class PhoneNumberManagementActivity : SingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        // This throws if the origin extra is missing (!!) or is not a VerificationOrigin constant
        // name.
        val origin = VerificationOrigin.valueOf(
                intent.getStringExtra("ARG_ORIGIN")!!
        )

        // CHANGE_VIA_ACCOUNT_SETTINGS selects the profile color, and every other origin selects
        // the rewards color.
        val primaryColor = when (origin) {
            VerificationOrigin.CHANGE_VIA_ACCOUNT_SETTINGS -> R.color.status_bar_profile_home
            else -> R.color.status_bar_rewards_home
        }

        setStatusBarColor(primaryColor)

        super.onCreate(savedInstanceState)
    }

    /**
     * Both phone extras may be null, since createIntent accepts nullable values. The profile uses
     * !!, so an intent without ARG_PROFILE throws here instead of passing null on.
     */
    override fun createFragment(): Fragment =
            PhoneNumberManagementFragment.newInstance(
                    VerificationOrigin.valueOf(
                            intent.getStringExtra("ARG_ORIGIN")!!
                    ),
                    intent.getStringExtra("ARG_PHONE_TO_VERIFY"),
                    intent.getStringExtra("ARG_PHONE_ON_FILE"),
                    intent.getParcelableExtra<UserData>("ARG_PROFILE")!!
            )

    override val fragmentTag: String get() = "PhoneNumberManagementActivity"

    companion object {
        /**
         * @return intent to display the PHONE_NUMBER_MANAGEMENT screen.
         */
        fun createIntent(
                context: Context,
                origin: VerificationOrigin,
                phoneToVerify: String?,
                phoneOnFile: String?,
                profile: UserData) =
            Intent(context, PhoneNumberManagementActivity::class.java).apply {
                // These keys must match the ones read in createFragment; the phone keys here
                // differ from those in PhoneNumberVerificationActivity.
                putExtra("ARG_ORIGIN", origin.toString())
                putExtra("ARG_PHONE_TO_VERIFY", phoneToVerify)
                putExtra("ARG_PHONE_ON_FILE", phoneOnFile)
                putExtra("ARG_PROFILE", profile)
            }
    }
}
