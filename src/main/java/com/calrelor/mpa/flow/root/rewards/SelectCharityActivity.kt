/*
 * Supplies its base activity with a new SelectCharityFragment and the tag to file it under, and
 * builds the explicit intent that opens this screen.
 */
package com.calrelor.mpa.flow.root.rewards

import ac.BaseFragmentActivity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import charities.SelectCharityFragment

class SelectCharityActivity : BaseFragmentActivity() {

    override val fragmentTag: String
        get() = "SelectCharityFragment"

    /**
     * Returns a fresh instance on each call.
     */
    override fun createFragment(): Fragment {
        return SelectCharityFragment()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SelectCharityActivity::class.java)
        }
    }
}
