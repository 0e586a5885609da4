/*
 * Runs per-page quality checks while a config is set, and lets everything pass when it is null.
 * Each page view gets one BlockQualityTracker stored on its tag. The tracker is built over a
 * BlockData kept on the response input, so a page's state outlives its view. onSegmentSelected
 * starts a page's timer, beginTracking exposes its tracker on a thread-local through
 * BlockQualityTracker.currentTracker, and handleBadQuality runs the check and passes bad results
 * to the config. A private listener forwards the chosen action to the tracker and then answers the
 * caller, while the monitor caps how many times the UI is shown.
 */
package app.quality

import android.text.TextUtils
import app.logging.Logger2
import app.survey2.BlockFieldsView

class ResponseQualityMonitor {

    var config: LayoutBinder? = null
        set(monitor) {
            field = monitor
            // Each new config, including null, restarts the count used for the maxUiShown cap.
            uiShownCount = 0

            if (monitor == null)
                Logger2.info("disable response quality monitoring")
            else
                Logger2.info("enable response quality monitoring: ${monitor.qualitySetting}")
        }

    private var uiShownCount = 0

    private fun getOrCreateBlockTracker(segment: BlockFieldsView, setting: QualitySetting): BlockQualityTracker {
        // Any tag value that is not a tracker is treated as no tracker, and a new one replaces it.
        var tracker = segment.getTag("-QualityMonitor-") as? BlockQualityTracker
        if (tracker == null) {
            // The setting is captured here, so later config changes do not reach trackers that
            // already exist.
            tracker = BlockQualityTracker(BlockDataFactory.create(segment), setting)
            tracker.blockTitle = segment.block.title
            // A page with an empty title is logged under its block id instead.
            if (TextUtils.isEmpty(tracker.blockTitle)) {
                tracker.blockTitle = segment.block.id
            }

            segment.setTag("-QualityMonitor-", tracker)
        }

        return tracker
    }

    /**
     * The callback gets true to go on and false only when a retake is accepted. It is answered at
     * once when there is no config, the page is already settled, or the quality passes.
     */
    fun handleBadQuality(segment: BlockFieldsView, callback: (Boolean) -> Unit) {
        val cfg = config
        if (cfg == null) {
            callback.invoke(true)
            return
        }

        val tracker = getOrCreateBlockTracker(segment, cfg.qualitySetting)
        if (!tracker.isPending) {
            // block already checked previously - no-op
            callback.invoke(true)
            return
        }

        val badData = tracker.check2()
        if (badData == null) {
            // block quality ok - no op
            callback.invoke(true)
            return
        }

        // Example: with maxUiShown 2 and two earlier ShowUi actions, uiShownCount is 2, so the UI
        // is not allowed even for eligible data.
        val isUiAllowed = (badData.isEligibleForUi && uiShownCount < cfg.qualitySetting.maxUiShown)
        val listener = QualityActionListener(tracker, this, callback)

        Logger2.info("onBadQuality - block: ${tracker.blockTitle}, badData: $badData, finalUiAllowed: $isUiAllowed")
        cfg.evaluate(badData, isUiAllowed, listener)
    }

    fun onSegmentSelected(segment: BlockFieldsView) {
        val cfg = config
        if (cfg != null) {
            val tracker = getOrCreateBlockTracker(segment, cfg.qualitySetting)
            if (tracker.isPending)
                tracker.onSelected2()
        }
    }

    fun clearCurrentTracker() {
        currentTrackerHolder.remove()
    }

    fun beginTracking(segment: BlockFieldsView): BlockQualityTracker? {
        // Clearing first means a page with no config, or one already settled, leaves no tracker
        // from an earlier page on this thread.
        clearCurrentTracker()

        val cfg = config
        if (cfg != null) {
            val tracker = getOrCreateBlockTracker(segment, cfg.qualitySetting)
            if (tracker.isPending) {
                currentTrackerHolder.set(tracker)
                return tracker
            }
        }

        return null
    }

    private class QualityActionListener(private val tracker: BlockQualityTracker,
                                        private val monitor: ResponseQualityMonitor,
                                        private val callback: (Boolean) -> Unit) : QualityActionCallback {
        override fun onAction(action: QualityAction) {
            // The tracker's state is updated before the caller is answered, so the callback
            // already sees the settled page.
            tracker.onHandled2(action)

            when (action) {
                // ShowUi only counts toward the cap and does not answer the callback; a later
                // action on the same listener does that.
                QualityAction.ShowUi -> monitor.uiShownCount++
                QualityAction.Acknowledge -> callback.invoke(true)
                QualityAction.AcceptRetake -> callback.invoke(false)
                QualityAction.DeclineRetake -> callback.invoke(true)
            }
        }
    }

    companion object {
        fun getCurrentTracker(): BlockQualityTracker? {
            return currentTrackerHolder.get()
        }

        // tracker of the block currently being tracked on this thread
        private val currentTrackerHolder = ThreadLocal<BlockQualityTracker>()
    }
}

/**
 * The quality record of a page, kept on the response under "-BlockData@<page id>-", where
 * ResponseQualityBuilder reads it for survey/end; a page not seen before starts NeverSelected.
 */
object BlockDataFactory {
    fun create(segment: BlockFieldsView): BlockData {
        // Returns the same record on every call for a page of this response, so a tracker rebuilt
        // for a new view continues from the stored state.
        val input = segment.screen.documentInput
        val key = "-BlockData@${segment.block.id}-"
        return input.getTag(key) as? BlockData
            ?: BlockData(QualityState.NeverSelectedState).also { input.setTag(key, it) }
    }
}
