/*
 * Hosts one UpdateFirstNameFragment for the user data in the launch Intent and tells it whether
 * the screen runs inside a permissions flow step. A listener set through ActivityListenerHost goes
 * into a holder, and while that holder reports ready the system back press is swallowed instead of
 * being passed to the superclass.
 */
package com.calrelor.mpa.flow.authentication

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.calrelor.mpa.data.models.UserData
import app.ext.ActivityListenerHost
import app.ext.ActivityListenerHost.ActivityListener
import com.calrelor.mpa.shared.SingleFragmentActivity
import app.tracking.ListenerHolder
import app.tracking.PermissionsFlow
import app.tracking.FlowStepDelegate
import com.calrelor.mpa.flow.root.me.UpdateFirstNameFragment

class UpdateFirstNameActivity : SingleFragmentActivity(), ActivityListenerHost {

    private val backPressHandler = ListenerHolder()

    private val permissionsFlowDelegate = FlowStepDelegate()
    val permissionsFlowStep by permissionsFlowDelegate

    /**
     * The flag is true only when the delegate yields a step.
     */
    override fun createFragment(): Fragment = UpdateFirstNameFragment.newInstance(userData, permissionsFlowStep != null)

    override fun onBackPressed() {
        // When the holder is ready, super is skipped and the activity stays open.
        if (!isBackHandled()) super.onBackPressed()
    }

    /**
     * Falls back to a new UserData when the extra is missing, so the fragment is never given null.
     */
    val userData: UserData
        get() = intent.getParcelableExtra(ARG_USER_DATA) ?: UserData()

    override val fragmentTag: String = "UpdateFirstNameFragment"

    fun isBackHandled(): Boolean = backPressHandler.isReady
    override fun setListener(listener: ActivityListener) = backPressHandler.setListener(listener)

    companion object IntentBuilder {
        private const val ARG_USER_DATA = "arg_user_data"

        fun newIntent(context: Context, data: UserData, step: PermissionsFlow.Step? = null) =
            Intent(context, UpdateFirstNameActivity::class.java).apply {
                putExtra(ARG_USER_DATA, data)
                // The step extra is added only when a step is passed; otherwise the Intent carries
                // just the user data.
                step?.let { putExtra("PermissionsFlowStep", it) }
            }
    }
}
