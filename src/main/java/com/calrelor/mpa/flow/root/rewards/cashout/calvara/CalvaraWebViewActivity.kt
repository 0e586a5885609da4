/*
 * Hosts a single CalvaraWebViewFragment through SingleFragmentActivity. createIntent writes the
 * session token, user profile and balance as extras. createFragment copies them into the
 * fragment's arguments under the same keys, and the fragment reads them back there.
 */
package com.calrelor.mpa.flow.root.rewards.cashout.calvara

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.shared.SingleFragmentActivity

class CalvaraWebViewActivity : SingleFragmentActivity() {

    //region Fragment creation

    override fun createFragment(): Fragment {
        val result = CalvaraWebViewFragment()
        val b = Bundle()

        val calvaraSessionToken = intent.getStringExtra("calvaraSessionToken")
        val userProfile = intent.getParcelableExtra<Parcelable>("userProfile")
        // A null balance passed to createIntent, or no balance extra at all, reads back here as 0.
        val balance = intent.getIntExtra("userBalance", 0)
        b.putString("calvaraSessionToken", calvaraSessionToken)
        b.putParcelable("userProfile", userProfile)
        b.putInt("userBalance", balance)

        result.arguments = b

        return result
    }

    /**
     * Tag under which SingleFragmentActivity places the fragment, presumably used to find it again
     * later.
     */
    override val fragmentTag: String get() {
        return "CalvaraWebViewFragment"
    }

    //endregion Fragment creation

    companion object {


        //region Companion Object

        fun createIntent(
            context: Context,
            sessionToken: String,
            userProfile: UserData,
            userBalance: Int?
        ): Intent {
            return Intent(context, CalvaraWebViewActivity::class.java).apply {
                putExtra("calvaraSessionToken", sessionToken)
                putExtra("userProfile", userProfile)
                putExtra("userBalance", userBalance)
            }
        }

        //endregion Companion Object
    }
}
