/*
 * Lets a user pick a payout option. The option list is loaded from the session service into
 * rewardOptions. Each option pushed into optionSubject is tracked in analytics, saved to the user
 * profile as selectedReward, and then causes an empty PresentationState on submitSubject. Both
 * streams report through loadStatus.
 */
package app.payout

import app.ext.addToContainer
import app.ext.bindLoadStatus
import app.ext.bindSubject
import app.survey3.PresentationState
import app.survey3.CalvaRaPrefs
import com.calrelor.mpa.data.models.PayoutOption
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.SelectGiftCardEvent
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class PayoutPresenter (
    val client: UserSessionService,
    private val calvaraPreference: CalvaRaPrefs,
    val analyticsHandler: AnalyticsTracker
) : NullableStringSource {

    val disposeBag: CompositeDisposable = CompositeDisposable()

    /**
     * Starts as Empty and is passed to both the reward load and every profile update.
     */
    private val loadStatus: BehaviorSubject<ViewState> = BehaviorSubject.createDefault(ViewState.Empty())
    val submitSubject = PublishSubject.create<PresentationState>()
    /**
     * Starts with an empty list, so subscribers get a value before the options arrive.
     */
    val rewardOptions = BehaviorSubject.createDefault<List<PayoutOption>>(listOf())
    val optionSubject = PublishSubject.create<PayoutOption>()

    init {
        // Subscribes to optionSubject, which is a PublishSubject, so options emitted before this
        // call are lost.
        reset()
        bindRewards()
    }

    private fun bindRewards() {
        client.getPayoutOptions().bindLoadStatus(loadStatus = loadStatus)
            .bindSubject(subject = rewardOptions).addToContainer(disposeBag)
    }

    override fun reset() {

        optionSubject.doOnNext {
            // Only id 1 is tracked as Calvara; every other id is tracked as Amazon.
            val provider = when (it.id) {
                1 -> SelectGiftCardEvent.GiftCardProvider.CalvaraProvider
                else -> SelectGiftCardEvent.GiftCardProvider.AmazonProvider
            }
            analyticsHandler.sendEvent(SelectGiftCardEvent.UnspecifiedGiftCard, SelectGiftCardEvent.GiftCardEventBase.SelectGiftCardScreen(), provider)
        }.flatMap { option ->
            client.getUserProfile().zipWith(Observable.just(option)) { left: UserData, right: PayoutOption ->
                Pair(left, right)
            }.flatMap {
                val data = it.first
                        // Writes the chosen id into the freshly fetched profile; for example,
                        // picking option 3 sends the profile with selectedReward = 3.
                        data.selectedReward = it.second.id
                // A failure here ends only this inner stream with nothing emitted, so later
                // selections still go through.
                client.updateUserProfile(data)

            }.bindLoadStatus(loadStatus)
                    .onErrorResumeNext(Observable.empty())
        }
                .map<PresentationState> {
                    // Runs once for each successful profile update.
                    calvaraPreference.setPoShown(true)
                    PresentationState.Empty()
                }.bindSubject(submitSubject)
                .addToContainer(disposeBag);
    }
}
