/*
 * Feeds the base status-bar screen a ProfilerEditFragment, a fixed tag and a background.
 * createIntent builds a launch intent with no extras.
 */
package com.calrelor.mpa.flow.root.profiler.edit

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.profiler.ProfilerEditFragment
import com.calrelor.mpa.shared.ProfileHomeStatusBar
import com.calrelor.rewards.R

class EditProfilerActivity : ProfileHomeStatusBar() {

    override val backgroundColor: Int
        get() = backgroundResId

    /**
     * This is the only value backgroundColor returns. It holds a drawable resource id, not a color
     * value.
     */
    private var backgroundResId: Int = R.drawable.blue_gradient_background

    override fun createFragment(): Fragment {
        return ProfilerEditFragment()
    }

    override val fragmentTag: String get() {
        return "EditProfilerFragment"
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, EditProfilerActivity::class.java)
        }
    }

}
