/*
 * Starts a simulated survey: it prepares TestSurveySimulator, fetches survey metadata and opens
 * PreSurveyCardActivity with it. While the run is active it watches DocumentEvents. On
 * DocumentFinish it clears the simulator's run and disposes every subscription. context and
 * flowSessionMonitor must be assigned before startTestSurvey is called.
 */
package app.survey3

import android.content.Context
import app.ext.addToContainer
import app.survey.DocumentEvents
import com.calrelor.mpa.flow.root.survey.PreSurveyCardActivity
import io.reactivex.disposables.CompositeDisposable
import app.logging.Logger2
import io.reactivex.schedulers.Schedulers

class SurveyTestRunner {

    lateinit var context: Context
    lateinit var flowSessionMonitor: DocumentEvents

    private var disposables = CompositeDisposable()

    private fun handleFlowState(event: DocumentEvents.Event?) {
        val shouldTearDown = event?.type == DocumentEvents.EventType.DocumentFinish

        if (!shouldTearDown) {
            return
        }

        tearDown()
    }

    /**
     * @return True if the set up was completed
     */
    private fun setUp(): Boolean {
        // The same argument is passed to getSurveyMetaData below.
        val started = TestSurveySimulator.instance.startTestRun(Int.MIN_VALUE)
        if (!started) {
            Logger2.info("Unable to set up test survey generator")
            return false
        }

        // Events are handled on the io scheduler, and the subscription is kept in disposables so
        // tearDown can cancel it.
        flowSessionMonitor.get().observeOn(Schedulers.io()).subscribe { event ->
            handleFlowState(event as DocumentEvents.Event?)
        }.addToContainer(disposables)

        return true
    }

    private fun tearDown() {
        Logger2.debug("Tearing down after a test survey run has completed")
        TestSurveySimulator.instance.clearTestRun()
        disposables.dispose()
        // A disposed CompositeDisposable also disposes anything added to it later, so it is
        // replaced with a fresh one to let the runner start again.
        disposables = CompositeDisposable()
    }

    fun startTestSurvey() {
        if (!setUp()) {
            Logger2.info("Unable to set up for test survey taking. Returning")
            return
        }

        val response = TestSurveySimulator.instance.getSurveyMetaData(Int.MIN_VALUE)
                ?: return

        response.subscribe { surveyMetaData ->
            context.startActivity(
                    PreSurveyCardActivity.createIntent(context, surveyMetaData, "Home page")
            )
        }.addToContainer(disposables)
    }

}
