/*
 * Decides how the notification-permission screen ends and records that the user saw it. A tap on
 * open settings emits a ProceedStep for the fragment to act on. A tap on not now, or a later
 * change to the notification setting, loads the user profile, sets hasSeenNotifications, saves it
 * and emits the saved profile as a NextPermissionsFlowStep. Load progress goes to enableStatus or
 * skipStatus, depending on what started the load.
 */
package com.calrelor.mpa.flow.onboarding

import app.ext.addToContainer
import app.ext.bindLoadStatus
import app.ext.bindSubject
import app.ext.subscribeNextOnly
import app.survey3.AppLifecycleObserver
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import app.tracking.AnalyticsScreen
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.PermissionsEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.logging.Logger2

class NotificationPermissionViewModel(
    val client: UserSessionService,
    private val flow: AnalyticsScreen?,
    private val notificationService: AppLifecycleObserver,
    private val analyticsHandler: AnalyticsTracker
) : NullableStringSource {

    private var disposeBag = CompositeDisposable()
    /**
     * A PublishSubject, so any state emitted while nothing is subscribed is lost.
     */
    val userDataSubject = PublishSubject.create<PresentationState>()
    val enableStatus = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())
    private val skipStatus = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())

    init {
        reset()
    }

    sealed class FlowStep {
        data class NextPermissionsFlowStep(val userData: UserData) : FlowStep()
        object ProceedStep : FlowStep()
    }

    override fun reset() {
        // The first value is dropped, and after that only real changes pass through. For example,
        // the sequence false, false, true, true starts just one load, reported on enableStatus.
        notificationService.notificationsEnabledSubject.skip(1).distinctUntilChanged() subscribeNextOnly { enabled ->
            if (enabled) {
                Logger2.log("Notification settings are enabled")
                loadUserProfile(enableStatus)
            } else {
                Logger2.log("Notification settings are disabled")
                loadUserProfile(skipStatus)
            }
        } addToContainer disposeBag
    }

    // Load the user profile and update the hasSeenNotifications flag
    private fun loadUserProfile(
        subject: BehaviorSubject<ViewState>
    ){
        // The fetched profile is changed in place and written back, and the emitted step carries
        // the profile that updateUserProfile returns.
        val notificationsProfileData = client.getUserProfile().bindLoadStatus(subject, true, true).flatMap {
            it.hasSeenNotifications = true
            client.updateUserProfile(it).bindLoadStatus(subject)
        }.map<PresentationState> {
            PresentationState.Styled(
                PresentationStyle.Compact(), FlowStep.NextPermissionsFlowStep(
                    it
                )
            )
        }

        // Each call adds its own chain to disposeBag, so repeated calls each run a fetch and an
        // update.
        notificationsProfileData bindSubject userDataSubject addToContainer disposeBag
    }

    /**
     * Called when the user taps "enable" for notifications.
     */
    fun onEnableTapped() {
        Logger2.log("User tapped enable")
        analyticsHandler.sendEvent(
            PermissionsEvent.PermissionsDefault,
            flow,
            PermissionsEvent.PermissionBase.PermissionTapOpenSettings()
        )
        // No profile is saved on this path; saving happens only on not now or a change to the
        // notification setting.
        userDataSubject.onNext(PresentationState.Styled(PresentationStyle.Alternate(), FlowStep.ProceedStep))
    }

    /**
     * Called when the user taps "not now" for notifications.
     */
    fun onNotNowTapped() {
        Logger2.log("User tapped not now")
        analyticsHandler.sendEvent(
            PermissionsEvent.PermissionsDefault,
            flow,
            PermissionsEvent.PermissionBase.PermissionTapNotNow()
        )
        loadUserProfile(skipStatus)
    }
}
