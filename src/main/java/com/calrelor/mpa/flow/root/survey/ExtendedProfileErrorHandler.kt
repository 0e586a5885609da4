/*
 * Error callback for the extended-profile request. When it has a profile notification state, it
 * sends that state's type and code, with the error code and message, to the home analytics
 * tracker. It logs the error in every case.
 */
package com.calrelor.mpa.flow.root.survey

import com.calrelor.mpa.data.models.MPAError
import app.survey3.PresentationState
import app.survey3.ProfileState
import app.logging.Logger2

internal class ExtendedProfileErrorHandler(
    private val profileState: ProfileState.ProfileTypeState?,
    private val homePresenter: HomePresenter
) : (MPAError) -> Unit {

    override fun invoke(error: MPAError) {
        profileState?.also { state ->
            homePresenter.getAnalyticsHandler().trackRequestError(
                state.profileType.name, state.code,
                error.errorCode(), error.errorMessage()
            )
        }
        Logger2.error("Unable to fetch extended profile :: $error")
    }
}
