/*
 * Tracks whether the app is still in maintenance mode and tells the screen when to close.
 * Construction subscribes to the shared inMaintenanceMode flag and to foreground events.
 * Configuration fetches run on foreground or every 300 seconds from scheduleRetry, and a
 * successful fetch sets the flag to false. That in turn emits Empty on eventSubject. statusSubject
 * carries load and error states for the screen.
 */
package app.maintenance

import com.calrelor.mpa.core.MobilePanelBaseApplication
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.BaseViewModel
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.rewards.R
import app.ext.bindLoadStatus
import app.ext.disposeBy
import app.ext.subscribeIoObserveMain
import app.ext.subscribeNextOnly
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.logging.Logger2 as Logger
import app.survey3.PresentationState
import java.util.concurrent.TimeUnit

class MaintenanceViewModel(client: UserSessionService) : BaseViewModel(client), NullableStringSource {
    companion object

    /**
     * BehaviorSubject replays its latest value, so a late subscriber still sees the current
     * status, starting with Empty.
     */
    private val statusSubject: BehaviorSubject<ViewState> = BehaviorSubject.createDefault(ViewState.Empty())
    /**
     * PublishSubject does not replay, so the Empty event reaches only subscribers present when it
     * is emitted.
     */
    private val eventSubject: PublishSubject<PresentationState> = PublishSubject.create()

    init {
        reset()
    }

    fun getStatus(): BehaviorSubject<ViewState> {
        return statusSubject
    }

    fun getEvents(): PublishSubject<PresentationState> {
        return eventSubject
    }

    override fun reset() {
        // Turns any false value of the shared flag into the close event, including the false set
        // by checkMaintenance.
        UserSessionService.inMaintenanceMode.subscribeNextOnly { inMaintenanceMode -> if (!inMaintenanceMode){
            Logger.log("Maintenance mode has ended. Closing ")
            eventSubject.onNext(PresentationState.Empty())
        }}.disposeBy(disposeBag)
        (client.application as MobilePanelBaseApplication)
            .eventSubject
            .filter { appStatus -> appStatus == MobilePanelBaseApplication.AppLifecycleState.Foreground }
            .subscribeNextOnly {
                Logger.log("App is coming into foreground. Check maintenance status")
                checkMaintenance()
            }
            .disposeBy(disposeBag)
    }

    // A successful configuration fetch means maintenance is over; a failure schedules
    // another attempt unless the check was triggered by the app coming to the foreground.
    private fun checkMaintenance(resume: Boolean = true) {
        val call = client.getConfiguration(true).bindLoadStatus(statusSubject)
        call.subscribe({
            Logger.log("Maintenance Mode no longer active. Dismissing")
            // Feeding false into the shared flag is what triggers the Empty event set up in reset.
            UserSessionService.inMaintenanceMode.onNext(false)
        }, {
            if (!resume) {
                Logger.log("Still in maintenance mode. Will retry in 300 seconds")
                scheduleRetry()
            }
        })
                .disposeBy(disposeBag)
    }

    fun recheckMaintenance() {
        disposeAll()
    }

    fun scheduleRetry() {
        // This is a one-shot timer, and the emitted value is ignored. A failed check from here
        // passes resume false and schedules the next one, so retries repeat every 300 seconds
        // until one succeeds.
        Observable.just(Any())
                .delay(300, TimeUnit.SECONDS)
                .subscribeIoObserveMain()
                .subscribeNextOnly { checkMaintenance(false) }
                .disposeBy(disposeBag)
    }

    fun showStillUnavailable() {
        Observable.just(Any())
                .delay(5, TimeUnit.SECONDS)
                .subscribeIoObserveMain()
                .bindLoadStatus(statusSubject)
                .subscribeNextOnly {
                    val error = MPAError.IntError(R.string.stillUnavailableMessageMaintenance)
                    statusSubject.onNext(ViewState.Error(error))
                }
                .disposeBy(disposeBag)
    }
}
