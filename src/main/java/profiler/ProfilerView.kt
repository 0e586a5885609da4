package profiler

import com.calrelor.mpa.data.models.ProfileAnswerWrapper
import com.calrelor.mpa.shared.ViewState
import io.reactivex.subjects.BehaviorSubject

/**
 * The screen hosting the profiler question fragments: answers go out through the secondary
 * events; the primary (answer) and exit (skip) load states drive the buttons and error views.
 */
interface ProfilerView {
    fun getPrimaryEvents(): BehaviorSubject<ViewState>

    fun getSecondaryEvents(): BehaviorSubject<ProfileAnswerWrapper>

    fun getExitEvents(): BehaviorSubject<ViewState>
}
