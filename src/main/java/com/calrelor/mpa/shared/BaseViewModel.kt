package com.calrelor.mpa.shared

import androidx.lifecycle.ViewModel
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.rewards.R

abstract class BaseViewModel(val client: UserSessionService) : ViewModel() {

    val disposeBag = im.a_2()

    private val loadStatusSubject: dn.a_2<ViewState> = dn.a_2.y0(ViewState.Empty())

    fun disposeAll() = disposeBag.e()

    fun handleError(throwable: Throwable) {
        lp.a_2.j(throwable)
        // When the maintenance-mode value is null, nothing is emitted.
        UserSessionService.inMaintenanceMode.z0()?.let {
            if (!it) {
                // Every throwable maps to the same generic message, defaultErrorPresenter.
                loadStatusSubject.d(ViewState.Error(MPAError.IntError(R.string.defaultErrorPresenter)))
            } else {
                lp.a_2.a("In maintenance mode. Not showing an error to the user")
            }
        }
    }

    fun getLoadStatusSubject(): dn.a_2<ViewState> = loadStatusSubject
}
