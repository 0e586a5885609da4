package app.survey3

import com.calrelor.mpa.shared.ViewState

/**
 * A screen that shows a load status: a progress indicator while loading, the error when one comes,
 * nothing once the state is empty.
 */
interface LoadingBinding {
    fun showLoadStatus(loadStatus: ViewState)
}
