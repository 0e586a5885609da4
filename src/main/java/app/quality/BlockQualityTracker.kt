/*
 * Judges one page's response quality from what was counted while it was shown, and moves the
 * shared BlockData through its states. onSelected2 starts a timer. Words, pages and videos are
 * added as content is seen. check2 builds a BadQualityData from elapsed time against millisPerWord
 * times words, then sets Notified or VerifiedOk. onHandled2 settles a Notified page according to
 * the user's action. Word and page counts live on the tracker, while state and video sets live in
 * BlockData, so reset clears only the counts.
 */
package app.quality

import android.text.Html
import android.text.TextUtils
import app.logging.Logger2

class BlockQualityTracker(private val blockData: BlockData, private val setting: QualitySetting) {
    var blockTitle: String = ""
    private var wordCount = 0
    private var pageCount = 0

    /**
     * Only DisplayedState does any work. Every other state just logs and returns null, and so does
     * a displayed page that passes.
     */
    fun check2(): BadQualityData? {
        when (blockData.state) {
            is QualityState.NeverSelectedState -> Logger2.error("error: check() && NeverSelected")
            is QualityState.VerifiedOkState -> Logger2.info("already verified ok - no op")
            is QualityState.VerifiedBadState -> Logger2.info("already verified bad - no op")
            is QualityState.NotifiedState -> Logger2.error("error: check() && Notified")
            is QualityState.DisplayedState -> {
                val badData = createBadData((blockData.state as QualityState.DisplayedState).timerStart)
                if (hasBadQuality(badData)) {
                    blockData.state = QualityState.NotifiedState(badData)
                    // Bad data can be acknowledged only if the UI was never shown for this page.
                    // After a ShowUi and then AcceptRetake, the next notification comes back not
                    // acknowledgeable.
                    badData.isAcknowledgeable = !blockData.uiShown
                    Logger2.info("notified bad - block: $blockTitle, data: $badData")
                    return badData
                } else {
                    blockData.state = QualityState.VerifiedOkState(badData)
                    Logger2.info("Verified ok - block: $blockTitle, data: $badData")
                }
            }
        }

        return null
    }

    fun incrementPageCount() {
        pageCount++
    }

    fun countWords(title: String) {
        // strips the HTML and adds the number of whitespace-separated parts
        val text = Html.fromHtml(title)
        val chars = CharArray(text.length)
        TextUtils.getChars(text, 0, text.length, chars, 0)
        val str = String(chars).trim().toString()
        // Example: "<b>Rate</b> the  service" becomes "Rate the  service", which splits on the
        // runs of whitespace into three parts and adds 3.
        val count = WHITESPACE.split(str, 0).size
        wordCount += count
    }

    fun addVideo(url: String) {
        blockData.videoUrls.add(url)
        Logger2.info("countVideo - block: " + blockTitle + ", url: " + url + ", videoCount: " + blockData.videoUrls.size)
    }

    fun addPlayedVideo(url: String) {
        blockData.playedVideoUrls.add(url)
        Logger2.info("countVideoPlayed - block: " + blockTitle + ", url: " + url + ", videoPlayedCount: " + blockData.playedVideoUrls.size)
    }

    /**
     * Pending covers NeverSelected, Displayed and Notified; only the two verified states end
     * tracking.
     */
    val isPending: Boolean
        get() {
            val state = blockData.state
            return !(state is QualityState.VerifiedOkState || state is QualityState.VerifiedBadState)
        }

    private fun hasBadQuality(data: BadQualityData): Boolean {
        return data.isWordsBad || data.isPagesBad
    }

    private fun createBadData(startTime: Long): BadQualityData {
        // Example: with millisPerWord 200 and 30 words, the recommended time is 6000 ms. A page
        // displayed at 1000 and checked at 4000 has an interval of 3000.
        val interval = System.currentTimeMillis() - startTime
        val recommendedInterval = setting.millisPerWord * wordCount
        return BadQualityData(wordCount, pageCount, interval, recommendedInterval,
                blockData.videoUrls.size, blockData.playedVideoUrls.size)
    }

    /**
     * lastAction is recorded even when the state is not Notified, and in that case nothing else
     * changes.
     */
    fun onHandled2(action: QualityAction) {
        blockData.lastAction = action
        if (blockData.state is QualityState.NotifiedState) {
            val notifiedState = blockData.state as QualityState.NotifiedState
            when (action) {
                // ShowUi only sets the flag and leaves the page Notified, so a further action is
                // still needed to settle it.
                QualityAction.ShowUi -> blockData.uiShown = true
                QualityAction.AcceptRetake -> {
                    Logger2.info("AcceptRetake: $blockTitle")
                    blockData.badData = notifiedState.data
                    // Retaking keeps the bad data and restarts the timer. Word and page counts are
                    // not cleared here, so the next check2 adds to them unless reset is called.
                    blockData.state = QualityState.DisplayedState(System.currentTimeMillis())
                }
                QualityAction.DeclineRetake -> {
                    Logger2.info("DeclineRetake: $blockTitle")
                    blockData.state = QualityState.VerifiedBadState(notifiedState.data)
                }
                QualityAction.Acknowledge -> {
                    Logger2.info("Acknowledge: $blockTitle")
                    blockData.badAcknowledged = true
                    blockData.state = QualityState.VerifiedBadState(notifiedState.data)
                }
            }
        } else {
            Logger2.error("error: onHandled() && " + blockData.state)
        }
    }

    fun onSelected2() {
        // Selecting a page that is already displayed restarts its timer from now.
        if (blockData.state is QualityState.NeverSelectedState || blockData.state is QualityState.DisplayedState) {
            blockData.state = QualityState.DisplayedState(System.currentTimeMillis())
        } else if (blockData.state is QualityState.VerifiedOkState) {
            Logger2.info("already verified ok - no op")
        } else if (blockData.state is QualityState.VerifiedBadState) {
            Logger2.info("already verified bad - no op")
        } else if (blockData.state is QualityState.NotifiedState) {
            Logger2.error("error: onSelected() && Notified")
        }
    }

    fun reset() {
        wordCount = 0
        pageCount = 0
    }

    companion object {
        @JvmStatic
        val currentTracker: BlockQualityTracker?
            get() = ResponseQualityMonitor.getCurrentTracker()
        private val WHITESPACE = Regex("\\s+")
    }
}
