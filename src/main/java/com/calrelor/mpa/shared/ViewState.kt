/*
 * Tags a screen as loading, failed with an MPAError, or empty; isLoading is true only for Loading.
 */
package com.calrelor.mpa.shared

import com.calrelor.mpa.data.models.MPAError

sealed class ViewState {
    class Loading : ViewState()
    class Error(val error: MPAError) : ViewState()
    class Empty : ViewState()

    val isLoading: Boolean
        get() = this is Loading
}
