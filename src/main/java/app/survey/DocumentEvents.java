/*
 * Defines the events a document flow publishes: a base Event tagged with an EventType, session-end
 * totals, and document, block, field-panel and constraint-error events. Each document-level event
 * copies the activity, document, input and action callbacks from a FlowHost when it is built.
 * Block events add the block, its position and a timestamp. The outer class adds no members of its
 * own to DataObservable; it only groups these immutable event classes.
 */
package app.survey;

import com.calrelor.foundation.rx.DataObservable;
import com.calrelor.nre.data.Block;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.DocumentInput;

import java.util.List;

import survey.flow.FlowHost;

public class DocumentEvents extends DataObservable {
  /**
   * SessionBegin has no subclass here, so it can only travel as a plain Event.
   */
  public enum EventType {
    SessionBegin,
    SessionEnd,
    DocumentStart,
    DocumentFinish,
    BlockBegin,
    BlockEnd,
    FieldPanelCreated,
    BlockConstraintErrors
  }

  /**
   * Base of every event; its toString prints only the type, for example Event{type=SessionBegin},
   * and FieldPanelCreatedEvent and BlockConstraintErrorsEvent inherit that text unchanged.
   */
  public static class Event {
    public final DocumentEvents.EventType type;

    public Event(DocumentEvents.EventType type) {
      this.type = type;
    }

    @Override
    public String toString() {
      return "Event{" + "type=" + type + '}';
    }
  }

  public static class SessionEndEvent extends Event {
    public final long timeSpentMs;
    public final int completeDocumentCount;
    public final int incompleteDocumentCount;

    /**
     * Arguments come in the order complete count, incomplete count, time, unlike the field order
     * above; both counts are int, so swapping them still compiles.
     */
    public SessionEndEvent(int completeDocumentCount, int incompleteDocumentCount, long timeSpentMs) {
      super(EventType.SessionEnd);
      this.completeDocumentCount = completeDocumentCount;
      this.incompleteDocumentCount = incompleteDocumentCount;
      this.timeSpentMs = timeSpentMs;
    }

    @Override
    public String toString() {
      return "SessionEndEvent{" +
          "type=" + type +
          ", timeSpentMs=" + timeSpentMs +
          ", completeDocumentCount=" + completeDocumentCount +
          ", incompleteDocumentCount=" + incompleteDocumentCount +
          '}';
    }
  }

  public static abstract class DocumentEvent extends Event {
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final Document document;
    public final DocumentInput documentInput;
    public final DocumentPresenter.ActionCallback callbacks;

    /**
     * Reads the four host values once, so the event keeps what the host returned at build time
     * even if the host later returns others; a null host throws NullPointerException.
     */
    public DocumentEvent(DocumentEvents.EventType type, FlowHost host) {
      super(type);

      this.activity = host.getAppCompatActivity();
      this.document = host.getDocument();
      this.documentInput = host.getDocumentInput();
      this.callbacks = host.getActionState();
    }
  }

  public static class DocumentStartEvent extends DocumentEvent {
    public final boolean fresh;

    public DocumentStartEvent(FlowHost host, boolean fresh) {
      super(DocumentEvents.EventType.DocumentStart, host);
      this.fresh = fresh;
    }

    @Override
    public String toString() {
      return "DocumentStartEvent{" +
          "type=" + type +
          ", document=" + document +
          ", documentInput=" + documentInput +
          ", fresh=" + fresh +
          '}';
    }
  }

  public static class DocumentFinishEvent extends DocumentEvent {
    public final boolean complete;
    public final boolean saved;
    public final long timeSpentMs;

    /**
     * complete and saved are adjacent booleans, so argument order must match exactly.
     */
    public DocumentFinishEvent(FlowHost host, boolean complete, boolean saved, long timeSpentMs) {
      super(DocumentEvents.EventType.DocumentFinish, host);
      this.complete = complete;
      this.saved = saved;
      this.timeSpentMs = timeSpentMs;
    }

    @Override
    public String toString() {
      return "DocumentFinishEvent{" +
          "type=" + type +
          ", document=" + document +
          ", documentInput=" + documentInput +
          ", complete=" + complete +
          ", saved=" + saved +
          ", timeSpentMs=" + timeSpentMs +
          '}';
    }
  }

  /**
   * position is an int supplied by the caller; nothing here checks its range.
   */
  public static abstract class BlockEvent extends DocumentEvent {
    public final Block block;
    public final int position;
    public final long timeStampMs;

    public BlockEvent(DocumentEvents.EventType type, FlowHost host, Block block, int position, long timeStampMs) {
      super(type, host);
      this.block = block;
      this.position = position;
      this.timeStampMs = timeStampMs;
    }
  }

  public static class BlockBeginEvent extends BlockEvent {
    public BlockBeginEvent(FlowHost host, Block block, int position, long timeStampMs) {
      super(DocumentEvents.EventType.BlockBegin, host, block, position, timeStampMs);
    }

    /**
     * Calls block.getId(), so a null block throws here rather than in the constructor, which
     * stores it unchecked.
     */
    @Override
    public String toString() {
      return "BlockBeginEvent{" +
          "blockId='" + block.getId() + '\'' +
          ", position=" + position +
          ", timeStampMs=" + timeStampMs +
          '}';
    }
  }

  public static class BlockEndEvent extends BlockEvent {
    public final boolean complete;
    public final long timeSpentMs;

    /**
     * timeStampMs and timeSpentMs are adjacent longs, so swapping them compiles and silently
     * mislabels both values.
     */
    public BlockEndEvent(FlowHost host, Block block, int position, boolean complete, long timeStampMs, long timeSpentMs) {
      super(DocumentEvents.EventType.BlockEnd, host, block, position, timeStampMs);
      this.complete = complete;
      this.timeSpentMs = timeSpentMs;
    }

    @Override
    public String toString() {
      // Lists block id, position and both times; the complete flag is not printed.
      return "BlockEndEvent{" +
          "blockId='" + block.getId() + '\'' +
          ", position=" + position +
          ", timeStampMs=" + timeStampMs +
          ", timeSpentMs=" + timeSpentMs +
          '}';
    }
  }

  public static class FieldPanelCreatedEvent extends DocumentEvent {
    public final Field field;
    public final int position;

    public FieldPanelCreatedEvent(FlowHost host, Field field, int position) {
      super(DocumentEvents.EventType.FieldPanelCreated, host);
      this.field = field;
      this.position = position;
    }
  }

  public static class BlockConstraintErrorsEvent extends DocumentEvent {
    public final List<FieldConstraintError> constraintErrors;

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * event; null is accepted.
     */
    public BlockConstraintErrorsEvent(FlowHost host, List<FieldConstraintError> constraintErrors) {
      super(DocumentEvents.EventType.BlockConstraintErrors, host);
      this.constraintErrors = constraintErrors;
    }

    /**
     * Pairs one field with one constraint error, so a field with several errors appears as several
     * entries.
     */
    public static class FieldConstraintError {
      public final Field field;
      public final ConstraintError error;

      public FieldConstraintError(Field field, ConstraintError error) {
        this.field = field;
        this.error = error;
      }
    }
  }
}
