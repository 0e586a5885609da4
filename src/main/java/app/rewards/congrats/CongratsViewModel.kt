/*
 * Supplies the texts for the congrats screen from string resources and signals completion: onDone
 * emits Empty on navigationSubject, which the fragment observes.
 */
package app.rewards.congrats

import app.survey3.PresentationState
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.BaseViewModel
import com.calrelor.rewards.R
import io.reactivex.subjects.PublishSubject

class CongratsViewModel(client: UserSessionService, private val rewardPerSegment: Int, private val countToNextReward: Int) : BaseViewModel(client) {

    /**
     * A PublishSubject gives late subscribers none of the earlier emissions.
     */
    val navigationSubject: PublishSubject<PresentationState> = PublishSubject.create()

    /**
     * Rebuilt from the current resources on every read.
     */
    val footerText: String
        get() = String.format(client.application.resources.getString(R.string.profile_congrates_footer), countToNextReward)

    val congratsMessage: String
        get() {
            // Value is stored in hundredths
            val dollars = rewardPerSegment.toFloat() / 100f

            return String.format(
                client.application.resources.getString(R.string.profile_congrats_message),
                dollars
            )
        }

    fun onDone() {
        navigationSubject.onNext(PresentationState.Empty())
    }
}
