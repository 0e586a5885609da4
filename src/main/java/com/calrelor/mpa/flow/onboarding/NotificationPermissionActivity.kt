/*
 * Shows NotificationPermissionFragment for the PermissionsFlow.Step that the launcher puts in the
 * "PermissionsFlowStep" extra. The activity reads that step through FlowStepDelegate and passes it
 * on to the fragment. A listener registered through setListener is held by permissionsHandler.
 * While that holder's isReady is true, back presses are swallowed.
 */
package com.calrelor.mpa.flow.onboarding

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.tracking.FlowStepDelegate
import app.tracking.ListenerHolder
import app.tracking.PermissionsFlow
import app.ext.ActivityListenerHost
import com.calrelor.mpa.shared.ProfileHomeStatusBar

class NotificationPermissionActivity : ProfileHomeStatusBar(), ActivityListenerHost {

    private val permissionsHandler = ListenerHolder()
    /**
     * This property is nullable, so the fragment may be created with a null step.
     */
    val permissionsFlowStep: PermissionsFlow.Step? by FlowStepDelegate()

    override fun setListener(listener: ActivityListenerHost.ActivityListener) = permissionsHandler.setListener(listener)

    override fun onBackPressed() {
        // super.onBackPressed, which closes the screen, runs only while permissionsHandler is not
        // ready.
        if (!consumeBackPress()) {
            super.onBackPressed()
        }
    }

    override fun createFragment(): Fragment = NotificationPermissionFragment.newInstance(permissionsFlowStep)

    override val fragmentTag: String get() = "NotificationPermissionFragment"

    companion object NotificationPermissionLauncher {
        fun createIntent(
            context: Context,
            permissionsFlowStep: PermissionsFlow.Step
        ): Intent = Intent(
            context,
            NotificationPermissionActivity::class.java,
        )
            .putExtra("PermissionsFlowStep", permissionsFlowStep)
    }

    /**
     * Returns true exactly when permissionsHandler.isReady does.
     */
    fun consumeBackPress(): Boolean = permissionsHandler.isReady

}
