/*
 * Base view model that holds a disposeBag and a load-status subject starting at Empty. handleError
 * logs the throwable and emits an Error with the default message, unless maintenance mode is on.
 */
package com.calrelor.mpa.shared

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.ViewModel
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.rewards.R

abstract class BaseViewModel(val client: UserSessionService) : ViewModel() {

    val disposeBag = CompositeDisposable()

    /**
     * createDefault means every subscriber gets a state at once, even before any load starts.
     */
    private val loadStatusSubject: BehaviorSubject<ViewState> = BehaviorSubject.createDefault(ViewState.Empty())

    fun disposeAll() = disposeBag.clear()

    fun handleError(throwable: Throwable) {
        timber.log.Timber.w(throwable)
        // When inMaintenanceMode has no value yet, nothing is emitted at all; only an explicit
        // false leads to the error.
        UserSessionService.inMaintenanceMode.value?.let {
            if (!it) {
                loadStatusSubject.onNext(ViewState.Error(MPAError.IntError(R.string.defaultErrorPresenter)))
            } else {
                timber.log.Timber.d("In maintenance mode. Not showing an error to the user")
            }
        }
    }

    fun getLoadStatusSubject(): BehaviorSubject<ViewState> = loadStatusSubject
}
