/*
 * Shows the notification-permission step of the onboarding permissions flow and turns the view
 * model's output into navigation or a permission request. getViewModel builds and stores the view
 * model, reset wires the two buttons to it, and setupNavigation listens to its userDataSubject. A
 * saved profile moves the flow on. A proceed step either shows the system permission dialog or
 * opens the app settings, decided by a flag kept in Hawk and a per-instance prompt counter.
 */
package com.calrelor.mpa.flow.onboarding

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.AbstractPermissionBinding
import app.ext.ActivityListenerHost
import app.ext.addToContainer
import app.ext.openAppSettings
import app.ext.subscribeNextOnly
import app.ext.throttleClicks
import app.survey3.PresentationState
import app.tracking.PermissionsFlow
import app.tracking.PermissionsFlowStepDelegate
import app.tracking.TrackedEvent
import app.tracking.getOrigin
import app.tracking.navigateNext
import app.tracking.handleBackAction
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import com.jakewharton.rxbinding2.view.clicks
import com.orhanobut.hawk.Hawk
import com.calrelor.mpa.shared.BaseSmartFragment
import com.calrelor.mpa.shared.handlers.PermissionsEvent
import com.calrelor.rewards.R

class NotificationPermissionFragment : BaseSmartFragment<NotificationPermissionViewModel, AbstractPermissionBinding>(), PermissionsFlow.StepProvider, ActivityListenerHost.ActivityListener {

    override val isReady: Boolean get() = handleBackAction()
    companion object {

        fun newInstance(step: PermissionsFlow.Step?): NotificationPermissionFragment {
            val fragment = NotificationPermissionFragment()
            fragment.permissionsFlowStep = step
            return fragment
        }
    }

    override
    /**
     * Routes each Styled state from the view model: NextPermissionsFlowStep leaves this screen,
     * while ProceedStep starts the permission request. Empty states are ignored.
     */
    fun setupNavigation() {
        // Subscribe to the user data subject to get the next step
        viewModel.userDataSubject subscribeNextOnly { state ->
            when (state) {
                is PresentationState.Styled -> {
                    // The cast holds because the view model only places FlowStep values inside
                    // Styled states; any other payload would throw a ClassCastException here.
                    when (val value = state.value as NotificationPermissionViewModel.FlowStep) {
                        is NotificationPermissionViewModel.FlowStep.NextPermissionsFlowStep -> {
                            // This is the profile returned by updateUserProfile, already carrying
                            // hasSeenNotifications set to true.
                            val userData = value.userData

                            navigateNext(
                                userData = userData,
                                loadStatus = viewModel.enableStatus,
                                origin = permissionsFlowStep?.getOrigin()
                            )
                        }

                        is NotificationPermissionViewModel.FlowStep.ProceedStep -> {
                            requestNotificationPermission()
                        }
                    }
                }

                is PresentationState.Empty -> {
                }
            }
        }
    }

    /**
     * Assigned only in getViewModel, yet read by setupNavigation and reset, so getViewModel must
     * run before either of them.
     */
    private lateinit var viewModel: NotificationPermissionViewModel
    override
    /**
     * Only enableStatus is bound to the views, so the load started by "not now" reports to the
     * view model's private skipStatus and shows no loading state here.
     */
    fun reset() {
        // Bind the status to the views
        bindLoadStatus(viewModel.enableStatus)

        val notNowTaps = binding.notNowButton.clicks().throttleClicks()
        notNowTaps.subscribe { viewModel.onNotNowTapped() } addToContainer disposeBag

        val openSettingsTaps = binding.openSettingsButton.clicks().throttleClicks()
        openSettingsTaps.subscribe { viewModel.onEnableTapped() } addToContainer disposeBag
    }

    override fun getLayoutRes(): Int =
        R.layout.fragment_notification_permission

    override fun getPageConfig() =
        TrackedEvent(
            PermissionsEvent.PermissionsDefault, PermissionsEvent.NotificationsCustomBase.NotificationsCustomEvent(),
            PermissionsEvent.PermissionBase.PermissionViewed()
        )


    override fun getViewModel(): NotificationPermissionViewModel {
        // Initialize the ViewModel with the required dependencies
        val viewModel =
            NotificationPermissionViewModel(
                mobilePanelApp.client,
                getPageConfig()?.screenName,
                mobilePanelApp.notificationService,
                mobilePanelApp.analyticsHandler
            )
        this.viewModel = viewModel
        return viewModel
    }

    var permissionsFlowStep: PermissionsFlow.Step? by PermissionsFlowStepDelegate()

    override fun getStep(): PermissionsFlow.Step? = permissionsFlowStep

    private lateinit var settingLauncher: ActivityResultLauncher<String>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = context as? ActivityListenerHost
        host?.setListener(this)
        // The runtime notification permission exists from API 33 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The launcher is created only on API 33 and above, which is also the only branch that
            // calls launch. The Boolean result is ignored, and rememberPositiveAction re-reads the
            // real grant instead.
            settingLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { result: Boolean ->
                rememberPositiveAction()
            }
        }
    }

    private fun hasNotificationPermission(): Boolean = ContextCompat.checkSelfPermission(requireContext(), "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED

    private fun requestNotificationPermission() {
        // Shows the system dialog while the stored flag allows it and promptCount is 0, 1 or 2, so
        // one instance launches at most three requests. For example, the fourth tap finds
        // promptCount at 3 and opens the settings. Below API 33 the settings always open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && shouldRequestPermission() && promptCount <= 2) {
            promptCount++
            settingLauncher.launch("android.permission.POST_NOTIFICATIONS")
        } else {
            openAppSettings()
        }
    }

    /**
     * Returns true when the permission is granted or has never been seen granted. If the flag is
     * stored and the user later revokes the permission, this returns false and the settings open
     * instead of the dialog.
     */
    private fun shouldRequestPermission(): Boolean {
        if (hasNotificationPermission())
            return true
        return !Hawk.get<Boolean>("positiveShouldShow", false)
    }

    /**
     * Kept in memory only, so each new fragment instance starts again at 0.
     */
    private var promptCount = 0

    /**
     * Stores the flag the first time a result finds the permission granted; a denial leaves it
     * unchanged, and nothing here clears it.
     */
    private fun rememberPositiveAction() {
        val positiveAtLeastOnce: Boolean = Hawk.get("positiveShouldShow", false)
        if (positiveAtLeastOnce) return
        if (hasNotificationPermission()) {
            Hawk.put("positiveShouldShow", true)
        }
    }

}
