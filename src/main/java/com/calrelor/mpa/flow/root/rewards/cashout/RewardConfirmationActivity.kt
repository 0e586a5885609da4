/*
 * Opens a reward confirmation screen for a UserData. createIntent stores the profile as a
 * parcelable extra, and createFragment reads it back for RewardConfirmationFragment.newInstance.
 */
package com.calrelor.mpa.flow.root.rewards.cashout

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.shared.RewardsHomeStatusBar

class RewardConfirmationActivity : RewardsHomeStatusBar() {
    override fun createFragment(): Fragment {
        val userData = intent.getParcelableExtra<UserData>("arg_user_data")
        // If the extra is missing, a default UserData is used, so the fragment never gets null.
        return RewardConfirmationFragment.newInstance(userData ?: UserData())
    }

    override val fragmentTag: String
        get() = "RewardConfirmationFragment"

    companion object {
        fun createIntent(context: Context, profile: UserData): Intent {
            val intent = Intent(context, RewardConfirmationActivity::class.java)
            // The key must match the one createFragment reads.
            intent.putExtra("arg_user_data", profile)
            return intent
        }
    }
}
