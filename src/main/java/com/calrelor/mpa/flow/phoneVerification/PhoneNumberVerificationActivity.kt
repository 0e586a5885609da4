/*
 * Hosts the phone number verification screen in a single-fragment activity. createIntent stores
 * the origin as a string, the number to verify, the number on file and the profile. onCreate
 * decodes the origin to set the status bar color before calling super. createFragment rebuilds the
 * same values from the intent for PhoneVerificationFragment.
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

class PhoneNumberVerificationActivity : SingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        // A missing origin extra fails on !!, and an unknown name fails in valueOf.
        val origin = VerificationOrigin.valueOf(
                intent.getStringExtra("ARG_ORIGIN")!!
        )

        // Only CHANGE_VIA_ACCOUNT_SETTINGS gets the profile color; other origins get the rewards
        // color.
        val primaryColor = when (origin) {
            VerificationOrigin.CHANGE_VIA_ACCOUNT_SETTINGS -> R.color.status_bar_profile_home
            else -> R.color.status_bar_rewards_home
        }

        setStatusBarColor(primaryColor)

        super.onCreate(savedInstanceState)
    }

    override fun createFragment(): Fragment {

        // The phone numbers and the profile are passed without !!, so any of them reaches the
        // fragment as null if its extra is absent.
        return PhoneVerificationFragment.newInstance(
                VerificationOrigin.valueOf(intent.getStringExtra("ARG_ORIGIN")!!),
                intent.getStringExtra("ARG_PHONE_NUMBER_TO_VERIFY"),
                intent.getStringExtra("ARG_PHONE_NUMBER_ON_FILE"),
                intent.getParcelableExtra<UserData>("ARG_PROFILE")
        )
    }

    override val fragmentTag: String get() = "PhoneNumberVerificationFragment"

    companion object {

        /**
         * @return intent to display the PHONE_NUMBER_VERIFICATION screen.
         */
        fun createIntent(
                context: Context,
                origin: VerificationOrigin,
                phoneToVerify: String?,
                phoneOnFile: String?,
                profile: UserData): Intent {

            return Intent(context, PhoneNumberVerificationActivity::class.java).apply {

                // These key names, such as ARG_PHONE_NUMBER_TO_VERIFY, must stay in step with
                // createFragment above; they are not the ARG_PHONE_TO_VERIFY keys used by
                // PhoneNumberManagementActivity.
                putExtra("ARG_ORIGIN", origin.toString())
                putExtra("ARG_PHONE_NUMBER_TO_VERIFY", phoneToVerify)
                putExtra("ARG_PHONE_NUMBER_ON_FILE", phoneOnFile)
                putExtra("ARG_PROFILE", profile)
            }
        }
    }
}
