/*
 * Decides which start screen to show and emits that choice, wrapped in a PresentationState,
 * through the lifecycle subject. Only reset starts a decision: it clears pending work and then
 * calls decideStartScreen. Without a bearer token the choice comes from the welcome-seen flag in
 * push preferences. With a token it comes from the fetched user profile, and a fetch error falls
 * back to sign in. Every fetch and every delayed emission is kept in one CompositeDisposable, so
 * the next reset cancels them.
 */
package com.calrelor.mpa.core

import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.NullableStringSource
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import app.logging.Logger2
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import app.survey3.PushPreferences
import app.ext.addToContainer
import app.ext.bindSubject
import app.ext.subscribeIoObserveMain
import java.util.concurrent.TimeUnit

/**
 * Sends the user to the correct start screen.
 */
class StartupRouter(
    private val client: UserSessionService,
    private val preferenceAccessor: PushPreferences
) : NullableStringSource {
    /**
     * Holds the profile fetch and each delayed emission; clear() in reset cancels them and leaves
     * the container usable for the next decision.
     */
    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject does not replay, so an observer must subscribe before reset or it misses
     * the destination.
     */
    val lifecycle: PublishSubject<PresentationState> = PublishSubject.create()

    /**
     * Each destination is a singleton object carried inside PresentationState.Styled, so receivers
     * can match on it directly.
     */
    sealed class StartupDestination {
        object HomeDestination : StartupDestination()
        object SignInDestination : StartupDestination()
        object VerificationInitDestination : StartupDestination()
        object VerificationFailedDestination : StartupDestination()
        object WelcomeDestination : StartupDestination()
    }

    private fun decideStartScreen() {
        val bearerToken = client.bearerToken
        // A null token and an empty token both count as signed out, and no profile request is
        // made.
        if (bearerToken.isNullOrEmpty()) {
            // Not signed in: pick sign in or welcome screen after a short delay
            val pendingState: PresentationState
            if (preferenceAccessor.hasSeenWelcome()) {
                Logger2.debug("User has seen welcome screen. Showing sign in screen")
                pendingState =
                    PresentationState.Styled(PresentationStyle.Compact(), StartupDestination.SignInDestination)
            } else {
                Logger2.debug("User has NOT seen welcome screen.")
                pendingState =
                    PresentationState.Styled(PresentationStyle.Compact(), StartupDestination.WelcomeDestination)
            }
            // The 1000 ms delay applies only on the signed-out path; the profile and error paths
            // use the default of 0.
            navigateAfterDelay(pendingState, 1000L)
            return
        }
        val userDataObservable = client.getUserProfile(true)
        val dispose = userDataObservable.subscribe({ userData ->
            var pendingState: PresentationState? = null
            // Branch order matters because kycVerified is tested before consent. For example,
            // kycVerified=false, kycConsentConfirmed=true and lastName="" lead to
            // VerificationInit, while lastName="Doe" would lead to VerificationFailed.
            when {
                userData == null -> {
                    Logger2.debug("No user profile returned. Sending to sign in screen")
                    pendingState =
                        PresentationState.Styled(PresentationStyle.Compact(), StartupDestination.SignInDestination)
                }
                userData.kycVerified -> {
                    Logger2.debug("User is verified. Continuing to Home Screen")
                    pendingState =
                        PresentationState.Styled(PresentationStyle.Compact(), StartupDestination.HomeDestination)
                }
                userData.kycConsentConfirmed && !userData.lastName.isNullOrBlank() -> {
                    Logger2.debug("User verification failed last time. Sending to Verification Failed Screen")
                    pendingState =
                        PresentationState.Styled(
                            PresentationStyle.Compact(),
                            StartupDestination.VerificationFailedDestination
                        )
                }
                userData.kycConsentConfirmed && userData.lastName.isNullOrBlank() -> {
                    Logger2.debug("User verification is empty. Sending to Verification Init Screen")
                    pendingState =
                        PresentationState.Styled(
                            PresentationStyle.Compact(),
                            StartupDestination.VerificationInitDestination
                        )
                }
                else -> {
                    // Reached when the user is neither verified nor has confirmed consent.
                    Logger2.debug("Default case. Sending to Home Screen")
                    pendingState =
                        PresentationState.Styled(PresentationStyle.Compact(), StartupDestination.HomeDestination)
                }
            }
            // Every branch above assigns pendingState, so the non-null assertion in
            // navigateAfterDelay holds here.
            navigateAfterDelay(pendingState)
        }, { error ->
            Logger2.error("Error fetching user profile: $error")
            // A failed profile request is routed to sign in with no delay.
            val pendingState =
                PresentationState.Styled(PresentationStyle.Compact(), StartupDestination.SignInDestination)
            navigateAfterDelay(pendingState)
        })
        // Added to the shared container so that a later reset cancels a fetch that is still
        // running.
        dispose.addToContainer(disposables)
    }

    /**
     * Wraps the state in a one-item Observable and delays it by delay milliseconds before binding
     * it to lifecycle. Passing null throws at the !! assertion.
     */
    private fun navigateAfterDelay(pendingState: PresentationState?, delay: Long = 0) {
        val dispose =
            Observable.just(pendingState!!)
                .delay(delay, TimeUnit.MILLISECONDS).subscribeIoObserveMain()
                .bindSubject(lifecycle)
        dispose.addToContainer(disposables)
    }

    /**
     * Each call drops any pending subscriptions and runs a new decision in the same container.
     */
    override fun reset() {
        // Clearing first stops an older delayed emission from arriving after the new decision's
        // result.
        disposables.clear()
        decideStartScreen()
    }
}
