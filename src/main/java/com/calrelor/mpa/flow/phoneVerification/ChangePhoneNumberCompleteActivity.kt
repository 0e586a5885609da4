/*
 * Hosts the screen that confirms a completed phone-number change inside a single-fragment
 * activity. createIntent stores the origin as its enum string and the profile as a parcelable
 * extra. onCreate turns the origin back into a VerificationOrigin to choose the status bar color
 * before calling super. createFragment reads the same two extras to build
 * ChangePhoneNumberCompleteFragment.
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

class ChangePhoneNumberCompleteActivity : SingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        // A missing extra fails on !!, and a string that is not a constant name fails in valueOf.
        // The round trip holds while toString yields the constant name, which is the enum default.
        val origin = VerificationOrigin.valueOf(
                intent.getStringExtra("ARG_ORIGIN")!!
        )

        // Only CHANGE_VIA_ACCOUNT_SETTINGS gets the profile color; every other origin uses the
        // rewards color.
        val primaryColor = when (origin) {
            VerificationOrigin.CHANGE_VIA_ACCOUNT_SETTINGS -> R.color.status_bar_profile_home
            else -> R.color.status_bar_rewards_home
        }

        setStatusBarColor(primaryColor)

        super.onCreate(savedInstanceState)
    }

    /**
     * The origin is parsed again from the intent here. The profile is passed without !!, so a
     * missing profile extra reaches the fragment as null.
     */
    override fun createFragment(): Fragment =
        ChangePhoneNumberCompleteFragment.create(
                VerificationOrigin.valueOf(intent.getStringExtra("ARG_ORIGIN")!!),
                intent.getParcelableExtra<UserData>("ARG_PROFILE")
        )

    override val fragmentTag: String get() = "ChangePhoneNumberCompleteFragment"

    companion object {
        /**
         * @return intent to display the CHANGE_PHONE_NUMBER_COMPLETE screen.
         */
        fun createIntent(context: Context, origin: VerificationOrigin, profile: UserData) =
            Intent(
                context,
                ChangePhoneNumberCompleteActivity::class.java
            ).apply {

                // The keys written here must match the ones read in onCreate and createFragment.
                putExtra("ARG_ORIGIN", origin.toString())
                putExtra("ARG_PROFILE", profile)
            }
    }
}
