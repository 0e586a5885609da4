/*
 * Sends analytics events for the steps of one profiler run. The event and screen are chosen once,
 * from the setup's state: Advanced maps to advanced profiling, Default maps to the edit profiler,
 * and every other state maps to core profiling. Each tracking method except the last goes through
 * action, which adds an Action property naming the step plus any extra properties. Segment
 * completion is sent under the profiling reward event and screen instead.
 */
package profiler

import com.calrelor.mpa.shared.handlers.AdvancedProfiling
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.CoreProfilingEvent
import com.calrelor.mpa.shared.handlers.EditProfiling
import com.calrelor.mpa.shared.handlers.KeyedProperty
import com.calrelor.mpa.shared.handlers.ProfilingRewardEvent

/**
 * Reports the steps of one profiler run to analytics, under the event and screen of its kind
 * (advanced, edit or core profiling).
 */
class ProfilerTracker(private val setup: ProfilerSetup, private val analytics: AnalyticsTracker) {

    private class Property(key: String, value: Any) : KeyedProperty(key, value)

    /**
     * The Questions, Children and Submitting states fall through to the else branch, so they are
     * reported as core profiling.
     */
    private val event = when (setup.state) {
        is ProfilerState.Advanced -> AdvancedProfiling.UnspecifiedProfiling
        is ProfilerState.Default -> EditProfiling.EditProfilingScreen
        else -> CoreProfilingEvent.CoreProfilingDefault
    }

    private val screen = when (setup.state) {
        is ProfilerState.Advanced -> AdvancedProfiling.AdvancedProfiler
        is ProfilerState.Default -> EditProfiling.EditProfiler
        else -> CoreProfilingEvent.CoreProfilerLabel
    }

    /**
     * For example, trackAnswerSaved("q1", true) sends Action "Question Skipped" together with
     * Question "q1".
     */
    private fun action(name: String, vararg extra: Property) =
        analytics.sendEvent(event, screen, Property("Action", name), *extra)

    fun start() = action("Opened", Property("Question Count", setup.questions.size))

    fun trackClose() = action("Closed")

    fun trackFinish() = action("Finished")

    fun trackPrevious() = action("Previous Question")

    fun trackAnswerSaved(questionId: String, isSkipped: Boolean) =
        action(if (isSkipped) "Question Skipped" else "Answer Saved", Property("Question", questionId))

    fun trackChildCount(childCount: Int) = action("Completed", Property("Child Count", childCount))

    fun trackSegmentCompletion(completedSegments: Int) = analytics.sendEvent(
        ProfilingRewardEvent.ProfilingRewardDefault,
        ProfilingRewardEvent.ProfilingRewardLabel,
        Property("Completed Segments", completedSegments)
    )
}
