/*
 * Tracks, for each survey page, when it was shown, when it was left and whether the previous-click
 * flag was raised. onBlockBegin replaces the page's entry in the response's SnapshotStore at each
 * display and carries the flag over. onBlockEnd finds that entry and stamps its end time.
 * populateJson writes the timestamps and the flag for the response quality JSON. Both hooks do
 * nothing for responses below the snapshot version or for trap pages.
 */
package com.calrelor.coreext.data.answer.snapshot;

import com.calrelor.coreext.data.TrapCapable;
import com.calrelor.coreext.data.answer.SurveyResponse;

import com.calrelor.nre.data.Block;
import com.calrelor.nre.data.input.DocumentInput;

import app.logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class PageSnapshot {

    static final String DATE_STARTED = "date_started_utc";
    static final String DATE_COMPLETED = "date_completed_utc";
    static final String PREVIOUS_CLICKED = "previous_clicked";

    /**
     * Milliseconds given when the page began; endTimeStampMs stays 0 until onBlockEnd runs.
     */
    final long beginTimeStampMs;
    long endTimeStampMs;
    /**
     * Page position at begin; onBlockEnd only accepts an end whose position matches it.
     */
    final int position;
    boolean previousClicked;


    public PageSnapshot(int position, long timeStampMs) {
        beginTimeStampMs = timeStampMs;
        this.position = position;
    }

    public static void onBlockBegin(DocumentInput response, Block page, int position, long timestampMs) {
        SurveyResponse sr = ((SurveyResponse) response);
        if (!Snapshot.isEnabled(sr) || TrapCapable.isTrap(page)) return;

        SnapshotStore store = sr.getSnapshotStore();
        String pageId = page.getId();
        PageSnapshot old = store.getPage(pageId);
        // A fresh snapshot resets the times, but the flag from an earlier visit to the same page
        // is kept, so a revisit does not erase it.
        boolean previousClicked = old != null ? old.previousClicked : false;
        PageSnapshot newSnapshot = new PageSnapshot(position, timestampMs);
        store.putPage(pageId, newSnapshot);
        newSnapshot.setPreviousClicked(previousClicked);
    }

    public static void onBlockEnd(DocumentInput response, Block page, int position, long timestampMs, boolean complete) {
        SurveyResponse sr = ((SurveyResponse) response);
        if (!Snapshot.isEnabled(sr) || TrapCapable.isTrap(page)) return;

        PageSnapshot old = sr.getSnapshotStore().getPage(page.getId());
        // An end with no matching begin, or from a different position, is logged and ignored, and
        // the stored snapshot is left untouched.
        if (old == null || old.position != position) {
            Logger2.error("bad end page snapshot: " + page.getId() + ", position: " + position +
                    ", begin snapshot: " + old);
            return;
        }
        old.setEndTimeStampMs(timestampMs);

        // Once the flag is true, later ends leave it true. Otherwise it takes the value of
        // complete.
        if (!old.previousClicked) old.setPreviousClicked(complete);
    }

    public void populateJson(JSONObject json) throws JSONException {
        // Times are held in milliseconds and written multiplied by 1000; e.g. 1500 ms is written
        // as 1500000.
        json.put(DATE_STARTED, beginTimeStampMs * 1000);
        // An end time of 0 means the page was never ended, so it is written as JSON null.
        if (endTimeStampMs > 0) json.put(DATE_COMPLETED, endTimeStampMs * 1000);
        else json.put(DATE_COMPLETED, JSONObject.NULL);
        json.put(PREVIOUS_CLICKED, previousClicked);
    }

    public void setEndTimeStampMs(long endTimeStampMs) {
        this.endTimeStampMs = endTimeStampMs;
    }

    public void setPreviousClicked(boolean previousClicked) {
        this.previousClicked = previousClicked;
    }

    @Override
    public String toString() {
        return "PageSnapshot{" +
                "beginTimeStampMs=" + beginTimeStampMs +
                ", endTimeStampMs=" + endTimeStampMs +
                ", position=" + position +
                ", previousClicked=" + previousClicked +
                '}';
    }
}
