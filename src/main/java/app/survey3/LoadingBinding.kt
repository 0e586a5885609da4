package app.survey3

import com.calrelor.mpa.shared.ViewState

/**
 * A screen that shows the loading / error state of its view model's stream.
 */
interface LoadingBinding {
    fun showLoadStatus(loadStatus: ViewState)
}
