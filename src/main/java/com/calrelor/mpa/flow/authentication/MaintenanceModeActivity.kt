/*
 * Shows MaintenanceFragment under the tag "MaintenanceModeFragment" and ignores back presses, so
 * the user can't dismiss this screen with the back button. The companion builds the Intent that
 * starts it.
 */
package com.calrelor.mpa.flow.authentication

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.maintenance.MaintenanceFragment
import com.calrelor.mpa.shared.SurveyHomeStatusBar

class MaintenanceModeActivity : SurveyHomeStatusBar() {
    companion object MaintenanceModeLauncher {

        fun createIntent(
            context: Context
        ): Intent {
            val intent = Intent(context, MaintenanceModeActivity::class.java)
            // REORDER_TO_FRONT brings an existing instance of this activity to the front instead
            // of stacking a new one. NEW_TASK lets a non-activity Context start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

    }

    // Back navigation is ignored while the app is in maintenance mode.
    override fun onBackPressed() {}

    override val fragmentTag: String get() = "MaintenanceModeFragment"

    override fun createFragment(): Fragment {
        return MaintenanceFragment()
    }



}
