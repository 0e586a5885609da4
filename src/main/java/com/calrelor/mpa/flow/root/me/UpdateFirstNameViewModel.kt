/*
 * Holds and saves the first-name edit. Text arrives through firstNameSubject, and saveFirstName
 * validates it, writes it into userData and sends userData to the session client, with progress
 * and errors published on loadStatus. On success it logs an analytics event, then emits on
 * navigationSubject either a UserSaved event in the login flow or Empty otherwise.
 */
package com.calrelor.mpa.flow.root.me

import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.MeEvent
import app.ext.addToContainer
import app.ext.subscribeNextOnly
import app.ext.withLoadStatus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import app.tracking.AnalyticsScreen
import app.validation.FirstNameValidator

class UpdateFirstNameViewModel(private val client: UserSessionService, private val pageConfig: AnalyticsScreen?, userData: UserData,
                               private val loginFlow : Boolean, val analyticsHandler: AnalyticsTracker) : NullableStringSource {

    private val disposeBag = CompositeDisposable()

    val firstName : String?
        get() = userData.firstname

    private var userData : UserData = userData

    /**
     * A BehaviorSubject replays its latest value, so a late subscriber still gets Empty or the
     * current status at once.
     */
    val loadStatus = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())
    /**
     * A PublishSubject does not replay, so navigation emitted before the fragment subscribes is
     * lost.
     */
    val navigationSubject = PublishSubject.create<PresentationState>()
    /**
     * Starts as an empty string, so saving without typing validates "".
     */
    val firstNameSubject = BehaviorSubject.createDefault("")


    init {
        reset()
    }

    fun saveFirstName() {
        val validationResult = FirstNameValidator.INSTANCE.validate(firstNameSubject.value)

        // An invalid result with a null error returns without changing any state.
        if (!validationResult.isValid) {
            val error = validationResult.error
            if (error != null) {
                loadStatus.onNext(ViewState.Error(error))
            }
            return
        }

        // Assigned before the request, so userData keeps the new name whether or not the update
        // succeeds.
        userData.firstname = firstNameSubject.value

        client
                .updateUserProfile(userData)
                .withLoadStatus(loadStatus)
                .subscribeNextOnly {
                    // Report the name change to analytics
                    analyticsHandler.sendEvent(MeEvent.MeScreen, pageConfig, MeEvent.MeAction.MeChangedName())

                    if (loginFlow) {
                        navigationSubject.onNext(PresentationState.Styled(PresentationStyle.Compact(), Event.UserSaved(userData)))
                    } else {
                        navigationSubject.onNext(PresentationState.Empty())
                    }
                }.addToContainer(disposeBag)
    }

    override fun reset() {}

    /*
    Event Sealed Classes
     */
    sealed class Event {
        class UserSaved(val userData: UserData) : Event()
    }
}
