/*
 * Backs the profile screen: loadProfile fetches the user profile and profiler progress together
 * into userData and profilerProgress, from which reset derives firstName and restricted.
 * Configuration is fetched once in init and read later by sendFeedback. The open and send methods
 * each record an analytics event and emit a styled navigation target, while completeProfile also
 * checks progress and restriction before fetching the advanced profile. Subscriptions are held in
 * disposables, which onCleared clears.
 */
package com.calrelor.mpa.flow.root.me

import androidx.lifecycle.ViewModel
import com.calrelor.mpa.data.models.AdvancedProfile
import com.calrelor.mpa.data.models.Configuration
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.models.ProfilerProgress
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.MeEvent
import com.calrelor.mpa.shared.handlers.MeEvent.MeAction
import com.calrelor.rewards.R
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import app.logging.Logger2 as Logger
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import app.ext.addToContainer
import app.ext.bindSubject
import app.ext.subscribeNextOnly
import app.ext.withLoading
import app.tracking.AnalyticsScreen

class MeViewModel(
    private val client: UserSessionService,
    private val router: AnalyticsScreen?,
    private val analyticsHandler: AnalyticsTracker,
) : ViewModel(), NullableStringSource {
    private val disposables = CompositeDisposable()
    /**
     * Holds the current profile load; setting a new one disposes the previous, so repeated
     * loadProfile calls keep only the latest request alive.
     */
    private val profileLoad = SerialDisposable().also { disposables.add(it) }

    // PUBLIC VARIABLES
    val loadStatus = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())
    /**
     * Separate from loadStatus so the advanced profile fetch in completeProfile reports its
     * loading state independently of the profile load.
     */
    val advancedProfileStatus = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())
    val restricted = BehaviorSubject.createDefault(false)
    val navigation: PublishSubject<PresentationState> = PublishSubject.create()

    val userData = BehaviorSubject.create<UserData>()
    val profilerProgress = BehaviorSubject.create<ProfilerProgress>()

    /**
     * Shows this placeholder default until userData emits; a user with a null firstname then maps
     * to an empty string.
     */
    val firstName = BehaviorSubject.createDefault("firstName")

    private val configuration = BehaviorSubject.create<Configuration>()

    val errors: PublishSubject<MPAError> = PublishSubject.create()

    init {
        reset()
        client.getConfiguration().bindSubject(configuration).addToContainer(disposables)
    }

    override fun reset() {
        userData.map { user -> user.firstname ?: "" }
            .bindSubject(firstName)
            .addToContainer(disposables)
        userData.map { user -> user.restricted() }
            .bindSubject(restricted)
            .addToContainer(disposables)
    }

    // PRIVATE FUNCTIONS
    private fun isRestricted(): Boolean {
        // A user not yet loaded counts as unrestricted.
        return userData.value?.restricted() ?: false
    }

    private fun combineProfile(
        inProfile: UserData,
        progress: ProfilerProgress
    ): Pair<UserData, ProfilerProgress> {
        return inProfile to progress
    }

    // PUBLIC FUNCTIONS
    fun completeProfile() {
        // Four outcomes: core profiler complete and restricted gives the minimum-age error;
        // complete and unrestricted fetches the advanced profile and navigates to it; progress
        // loaded but not complete, false or null, emits an empty state; no progress loaded yet
        // does nothing.
        if (profilerProgress.value?.coreProfilerComplete == true) {
            if (isRestricted()) {
                Logger.log("User is restricted. Cannot complete profile")
                errors.onNext(MPAError.IntError(R.string.minimumAgeErrorTextMeHome))
            } else {
                analyticsHandler.sendEvent(MeEvent.MeScreen, router, MeAction.MeTapCompleteProfile())
                client.getAdvancedProfile()
                    .withLoading(advancedProfileStatus)
                    .map<PresentationState> {
                        // Each advanced profile the service emits becomes a compact-style
                        // navigation to OpenAdvancedProfile.
                        PresentationState.Styled(
                            PresentationStyle.Compact(),
                            MeNavigation.OpenAdvancedProfile(it)
                        )
                    }
                    .bindSubject(navigation)
                    .addToContainer(disposables)
            }
        } else if (profilerProgress.hasValue()) {
            navigation.onNext(PresentationState.Empty())
        }
    }

    fun openSettings() {
        analyticsHandler.sendEvent(MeEvent.MeScreen, router, MeAction.MeTapAbout())
        navigation.onNext(PresentationState.Styled(PresentationStyle.Alternate(), MeNavigation.OpenSettings))
    }

    fun openPrivacy() {
        analyticsHandler.sendEvent(MeEvent.MeScreen, router, MeAction.MeTapMyAccount())
        navigation.onNext(PresentationState.Styled(PresentationStyle.Alternate(), MeNavigation.OpenPrivacy))
    }

    fun openTerms() {
        analyticsHandler.sendEvent(MeEvent.MeScreen, router, MeAction.MeTapEditResponses())
        navigation.onNext(PresentationState.Styled(PresentationStyle.Alternate(), MeNavigation.OpenTerms))
    }

    fun sendFeedback() {
        analyticsHandler.sendEvent(MeEvent.MeScreen, router, MeAction.MeTapGiveFeedback())
        // Configuration arrives asynchronously from the init call; if it has not arrived yet, the
        // tap is tracked but no navigation is emitted.
        val config = configuration.value
        if (config != null) {
            // A missing user or email is passed on as an empty string.
            val email = userData.value?.email.orEmpty()
            navigation.onNext(PresentationState.Styled(PresentationStyle.Alternate(), MeNavigation.OpenFeedback(config.feedbackUrl, email)))
        }
    }

    fun openHelp() {
        analyticsHandler.sendEvent(MeEvent.MeScreen, router, MeAction.MeTapHelp())
        navigation.onNext(PresentationState.Styled(PresentationStyle.Alternate(), MeNavigation.OpenHelp))
    }

    fun loadProfile() {
        // load profile and progress together
        val progressObservable = client.getProfilerProgress()
        // combineLatest emits only after both sources have emitted, then again whenever either
        // does, pairing the newest profile with the newest progress.
        profileLoad.set(Observable.combineLatest(client.getUserProfile(true), progressObservable, this::combineProfile)
            .withLoading(loadStatus)
            .subscribeNextOnly { profilePair ->
                userData.onNext(profilePair.first)
                // Pushing into userData also updates firstName and restricted through the bindings
                // made in reset.
                profilerProgress.onNext(profilePair.second)
            })
    }

    fun resetLoadStatus() {
        loadStatus.onNext(ViewState.Empty())
    }

    override fun onCleared() {
        // Clearing disposes every held subscription, including the current profile load and the
        // configuration binding, before the ViewModel is discarded.
        disposables.clear()
        super.onCleared()
    }

    sealed class MeNavigation {
        object OpenSettings : MeNavigation()
        object OpenPrivacy : MeNavigation()
        class OpenAdvancedProfile(val profile: AdvancedProfile) : MeNavigation()
        object OpenTerms : MeNavigation()
        class OpenFeedback(private val url: String, val email: String) : MeNavigation()
        object OpenHelp : MeNavigation()
    }
}
