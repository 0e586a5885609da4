package app.rewards

import com.calrelor.coreext.data.TrapHost
import quality.EndFlowHandler

/**
 * Ends the trap session SurveyLauncher opened when the survey activity finishes its flow (abort or
 * report), as submitting does in InternalSurveyService, so no entries or answers outlive the flow.
 */
class RewardsEndFlowHandler(private val trapHost: TrapHost) : EndFlowHandler {
    override fun end() {
        if (trapHost.sessionStarted) {
            trapHost.endSession()
        }
    }
}
