package app.rewards

import app.survey3.PresentationState
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * View model of the modal end page. Its button and back both close the page.
 */
class MeterViewModel {
    private val presentationSubject = PublishSubject.create<PresentationState>()

    fun presentationState(): Observable<PresentationState> = presentationSubject

    fun onMainButtonClick() = presentationSubject.onNext(PresentationState.Empty())

    fun onNavigateBack() = presentationSubject.onNext(PresentationState.Empty())
}
