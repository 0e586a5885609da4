/*
 * Drives a BlockQualityTracker through its calls in order. onSelected2 marks the page shown, and
 * countWords adds the page text's words. check2 judges the visit, and onHandled2 records the
 * respondent's choice. Throughout, the shared BlockData holds the quality state the asserts read.
 */
package app.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A page left sooner than its words need to be read is flagged; a retake shows it again with
 * a new timer, declining ends the page verified bad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpeedingTest {

    @Test
    public void aPageLeftTooFastIsFlaggedThenRetakenThenDeclined() {
        BlockData data = new BlockData(QualityState.NeverSelectedState.INSTANCE);
        BlockQualityTracker tracker = new BlockQualityTracker(data, new QualitySetting(60_000, 1));
        tracker.onSelected2();
        // Markup is not counted. The text gives 6 words (How, often, do, you, shop, online?), as
        // the assertion below checks.
        tracker.countWords("<b>How often</b> do you shop online?");

        // The check runs right after selection, so too little time has passed for 6 words, and
        // check2 returns data instead of null.
        BadQualityData bad = tracker.check2();
        assertNotNull(bad);
        assertEquals(6, bad.getNumWords());
        assertTrue(bad.isWordsBad());
        assertTrue(tracker.isPending());

        // AcceptRetake sends the state back to Displayed, so a second check2 still flags the page.
        // DeclineRetake then settles it, and check2 gives null.
        tracker.onHandled2(QualityAction.AcceptRetake);
        assertTrue(data.getState() instanceof QualityState.DisplayedState);
        assertNotNull(tracker.check2());
        tracker.onHandled2(QualityAction.DeclineRetake);
        assertFalse(tracker.isPending());
        assertNull(tracker.check2());
    }

    @Test
    public void aPageWithoutWordsIsVerifiedOk() {
        BlockData data = new BlockData(QualityState.NeverSelectedState.INSTANCE);
        BlockQualityTracker tracker = new BlockQualityTracker(data, new QualitySetting(60_000, 1));
        // There is no countWords call. With zero words nothing is too fast, so check2 returns null
        // and records VerifiedOk.
        tracker.onSelected2();
        assertNull(tracker.check2());
        assertTrue(data.getState() instanceof QualityState.VerifiedOkState);
    }
}
