package com.calrelor.nre.ui.activity;

import android.content.Context;

import app.survey2.BaseBlockView;
import app.survey2.BlockFieldsView;
import com.calrelor.nre.data.Block;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.DocumentInput;
import survey.flow.SurveyController;
import app.survey.DocumentEvents;

import java.util.List;

/**
 * Proxy a limited set of {@link android.app.Activity} life-cycle methods into
 * DocumentEvent publications.
 */
public class DocumentEventReporter {

    /**
     * eventBus, context and documentSource are filled in by DocumentEventReporterMembersInjector;
     * pager is set only by startSession.
     */
    DocumentEvents eventBus;
    Context context;
    SurveyController documentSource;

    SurveyFlowActivity pager;

    /**
     * The time when the session start was reported.
     */
    long sessionStartMillis;
    /**
     * Session totals that count only uploaded documents; nothing in this class resets them.
     */
    int successCount;
    int failureCount;

    private DocumentInput getDocumentInput() {
        return documentSource.getDocumentInput();
    }

    public void reportFieldList(List fieldList) {
        eventBus.emit(new DocumentEvents.BlockConstraintErrorsEvent(documentSource, fieldList));
    }
    /**
     * Report a {@code DocumentFinishEvent} on completion of a survey.
     * @param isDocComplete true if this survey is complete (vs. aborted)
     * @param wasUploaded when true, the document is counted in the session totals
     */
    void reportCompletion(boolean isDocComplete, boolean wasUploaded) {
        // Reads the timestamp that reportStart stored under the same tag key and must hold a Long.
        // Without reportStart the duration is sent as 0.
        Long startTime = (Long)getDocumentInput().getTag("_docStartTs_");
        long docDuration = 0;
        if(startTime!=null)
            docDuration = System.currentTimeMillis() - startTime;
        eventBus.emit(new DocumentEvents.DocumentFinishEvent(documentSource, isDocComplete, wasUploaded, docDuration));
        // A document that was not uploaded still gets a finish event but is left out of both
        // counters.
        if(wasUploaded) {
            if (isDocComplete)
                ++successCount;
            else
                ++failureCount;
        }
    }

    /**
     * Record the start time and report a {@code DocumentStartEvent} at the start of a survey.
     */
    void reportStart(boolean isFirstDocument) {
        DocumentInput docInput = getDocumentInput();
        // The key must match the one read in reportCompletion, or durations fall back to 0.
        docInput.setTag("_docStartTs_", System.currentTimeMillis());
        eventBus.emit(new DocumentEvents.DocumentStartEvent(documentSource, isFirstDocument));
    }

    public void reportFieldChange(Field f, int posn) {
        eventBus.emit(new DocumentEvents.FieldPanelCreatedEvent(documentSource, f, posn));
    }

    void startSession(SurveyFlowActivity pagerA) {
        sessionStartMillis = System.currentTimeMillis();
        this.pager = pagerA;
        eventBus.emit(new DocumentEvents.Event(DocumentEvents.EventType.SessionBegin));
    }

    void endSession() {
        // Duration is measured from startSession; if startSession never ran, sessionStartMillis is
        // 0 and the value equals the current epoch time.
        eventBus.emit(new DocumentEvents.SessionEndEvent(successCount, failureCount, System.currentTimeMillis() - sessionStartMillis));
    }


    /**
     * Ends the block tracked under the page tag, then starts tracking the new page. Moving from
     * page 3 to page 2 emits BlockEndEvent with moveBack true and the time spent on 3, then
     * BlockBeginEvent for 2 if it shows fields.
     */
    void onPageChanged(int newPos) {
        long systemTime = System.currentTimeMillis();
        Block nextBlock = null;
        DocumentInput docInput = getDocumentInput();
        BlockRef lastVisible = (BlockRef)docInput.getTag("_PagerPageEvent_");
        if(lastVisible!=null) {
            // We have already seen this page position so ignore OnPageChange
            if(lastVisible.index == newPos) return;
            if(lastVisible.block != null) {
                long duration = systemTime - lastVisible.timestamp;
                // True if the user moved backwards
                boolean moveBack = lastVisible.index > newPos;
                eventBus.emit(new DocumentEvents.BlockEndEvent(documentSource, lastVisible.block, lastVisible.index, moveBack, systemTime, duration));
            }
            // Cleared before the negative-position return, so a later change does not end the same
            // block twice.
            docInput.setTag("_PagerPageEvent_", null);
        }
        // Check for a no-block screen
        if(newPos<0) return;

        // Needs pager, so startSession must run first. A screen that is not a BlockFieldsView is
        // still recorded with a null block: returning to that position is ignored, and leaving it
        // emits no end event.
        BaseBlockView screenView = pager.getPagerAdapter().getBlockView(newPos);

        // What's displayed at this position?
        if(screenView instanceof BlockFieldsView) {
            nextBlock = ((BlockFieldsView)screenView).getBlock();
        }
        // Record current block for reporting later
        docInput.setTag("_PagerPageEvent_", new BlockRef(newPos, nextBlock, systemTime));
        // Send tracking begin event if we're on a field block
        if(nextBlock!=null) {
            eventBus.emit(new DocumentEvents.BlockBeginEvent(documentSource, nextBlock, newPos, systemTime));
        }
    }
}
