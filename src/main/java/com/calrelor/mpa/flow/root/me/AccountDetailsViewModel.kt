/*
 * Backs the account-details screen with Rx subjects that a view subscribes to. refreshProfile
 * loads the user profile into `profile` while driving `loadStatus`, and reset derives the email
 * and first-name streams from it. Click handlers read the current profile snapshot and emit
 * `AccountEvent`s on `navigationEvents` in the Alternate presentation style. Password and email
 * edits first check the last sign-in provider and emit a string resource id on `errorMessages`
 * when editing is blocked. signOut records analytics, runs the sign-out call under the same
 * `loadStatus`, and forces `client.isLoggedIn` to false if the call fails.
 */
package com.calrelor.mpa.flow.root.me

import io.reactivex.subjects.PublishSubject
import android.app.Activity
import app.auth.IdentityProvider
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.MeEvent
import com.calrelor.rewards.R
import io.reactivex.subjects.BehaviorSubject
import app.ext.addToContainer
import app.ext.bindSubject
import app.ext.subscribeIoObserveMain
import app.ext.subscribeWithErrorHandler
import app.ext.withLoadStatus
import io.reactivex.disposables.CompositeDisposable
import app.logging.Logger2
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import app.tracking.AnalyticsScreen

class AccountDetailsViewModel(val client: UserSessionService,
                              private val flowSource: AnalyticsScreen?,
                              private val analyticsHandler: AnalyticsTracker) : NullableStringSource {

    /**
     * Holds the bindings made in reset and the sign-out subscription; nothing in this class clears
     * it.
     */
    private var disposables = CompositeDisposable()

    /**
     * Starts as Empty so a subscriber gets a state at once. Both refreshProfile and signOut report
     * progress through this one subject.
     */
    var loadStatus = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())
        private set

    /**
     * A PublishSubject does not replay, so a click handled before the view subscribes emits an
     * event nobody receives.
     */
    var navigationEvents = PublishSubject.create<PresentationState>()
        private set

    /**
     * Emits string resource ids, not text, so the view resolves the message itself.
     */
    val errorMessages = PublishSubject.create<Int>()

    /**
     * Has no initial value, so the edit handlers that read `profile.value` do nothing until the
     * first profile arrives.
     */
    val profile = BehaviorSubject.create<UserData>()

    val firstNameValues = BehaviorSubject.create<String>()

    val emailValues = BehaviorSubject.create<String>()

    init {
        // Runs at construction so the email and first-name streams are bound before any profile is
        // emitted.
        reset()
    }

    /**
     * EditProfile, EditName and EditEmail carry the UserData snapshot read at click time, not a
     * live stream.
     */
    sealed class AccountEvent {
        class EditProfile(val userData: UserData) : AccountEvent()
        object OpenDeleteAccount : AccountEvent()
        object ChangePassword : AccountEvent()
        class EditName(val userData: UserData) : AccountEvent()
        class EditEmail(val userData: UserData) : AccountEvent()
    }

    /**
     * Only the None and Email providers allow editing. For example, any other provider returns
     * false, and the caller emits `blockEditAccountDetailsMessage` instead of navigating.
     */
    private fun canEditCredentials(): Boolean {
        return when (client.lastAuthType) {
            IdentityProvider.None -> true
            IdentityProvider.Email -> true
            else -> false
        }
    }

    override fun reset() {
        // A null email or first name is mapped to an empty string, so these streams never carry
        // null.
        profile.map { it.email ?: "" } bindSubject emailValues addToContainer disposables
        profile.map { it.firstname ?: "" } bindSubject firstNameValues addToContainer disposables
    }

    fun onEditProfileClicked() {
        profile.value?.let {
            navigationEvents.onNext(PresentationState.Styled(PresentationStyle.Alternate(), AccountEvent.EditProfile(it)))
        }
    }

    fun openDeleteAccount() {
        navigationEvents.onNext(PresentationState.Styled(PresentationStyle.Alternate(), AccountEvent.OpenDeleteAccount))
    }

    fun refreshProfile() {
        client.getUserProfile().withLoadStatus(loadStatus) bindSubject profile
    }

    fun signOut(activity: Activity) {
        Logger2.debug( "Sign out clicked")
        analyticsHandler.sendEvent(MeEvent.MeScreen, flowSource, MeEvent.MeAction.MeSignOut())
        // Because `withLoadStatus` is applied to this chain, `loadStatus` reflects the sign-out
        // call too.
        client.signOut().subscribeIoObserveMain().withLoadStatus(loadStatus).subscribeWithErrorHandler({
            Logger2.debug( "Signed out successfully")
        }, {
            Logger2.error( "Auth0: Error signing out ${it.errorMessage()}")
            // On failure the session is still marked logged out, so a failed call does not leave
            // the user signed in on screen.
            client.isLoggedIn.onNext(false)
        }) addToContainer disposables
    }

    fun onChangePasswordClicked() {
        if (canEditCredentials()) {
            navigationEvents.onNext(PresentationState.Styled(PresentationStyle.Alternate(), AccountEvent.ChangePassword))
        } else {
            errorMessages.onNext(R.string.blockEditAccountDetailsMessage)
        }
    }

    fun onEditNameClicked() {
       profile.value?.let {
           navigationEvents.onNext(PresentationState.Styled(PresentationStyle.Alternate(), AccountEvent.EditName(it)))
       }
    }

    fun onEditEmailClicked() {
        // The provider check comes before the null-profile check, so a blocked user sees the error
        // even when no profile has loaded yet.
        if (canEditCredentials()) {
            profile.value?.let {
                navigationEvents.onNext(PresentationState.Styled(PresentationStyle.Alternate(), AccountEvent.EditEmail(it)))
            }
        } else {
            errorMessages.onNext(R.string.blockEditAccountDetailsMessage)
        }
    }
}
