/*
 * Listens to document events and forwards them to static snapshot recorders. subscribe takes the
 * stream from the injected eventBus. For each event, onEvent switches on its type tag, casts the
 * event to the matching class and passes its fields to PageSnapshot or Snapshot. Types other than
 * the three handled are ignored. eventBus must be set before subscribe.
 */
package survey;

import app.survey.DocumentEvents;
import com.calrelor.coreext.data.answer.snapshot.PageSnapshot;
import com.calrelor.coreext.data.answer.snapshot.Snapshot;
import com.calrelor.coreext.data.question.Question;

class SnapshotRecorder {
    DocumentEvents eventBus;

    private void onEvent (DocumentEvents.Event event) {
        switch (event.type) {
            case BlockBegin:
                // This cast relies on the type tag matching the event's class; a mismatch throws
                // ClassCastException.
                final DocumentEvents.BlockBeginEvent begin = (DocumentEvents.BlockBeginEvent) event;
                PageSnapshot.onBlockBegin(begin.documentInput, begin.block, begin.position, begin.timeStampMs);
                break;
            case BlockEnd:
                final DocumentEvents.BlockEndEvent end = (DocumentEvents.BlockEndEvent) event;
                PageSnapshot.onBlockEnd(end.documentInput, end.block, end.position, end.timeStampMs, end.complete);
                break;
            case FieldPanelCreated:
                final DocumentEvents.FieldPanelCreatedEvent e = (DocumentEvents.FieldPanelCreatedEvent) event;
                // The event's field must be a Question, or this cast throws.
                Snapshot.onQuestionPanelCreated((Question) e.field, e.position);
                break;
        }
    }

    /**
     * Each call adds another subscription.
     */
    void subscribe() {
        // observe the event stream on the given scheduler and handle each event
        eventBus.get()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(e -> SnapshotRecorder.this.onEvent((DocumentEvents.Event) e));
    }
}
