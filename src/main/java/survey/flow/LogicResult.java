/*
 * Immutable pairing of a ResultType with an optional payload: LogicCommand attaches a SegmentInput
 * for SegmentUpdate, the error list for ConstraintError, and null otherwise. notApplicable is a
 * shared instance with no payload.
 */
package survey.flow;

public class LogicResult {
    final ResultType type;
    final Object data;
    public static final LogicResult notApplicable = new LogicResult(ResultType.NotApplicable, null);

    public enum ResultType {
        ConstraintError,
        SegmentUpdate,
        DocumentAbort,
        DocumentComplete,
        NotApplicable;
    }

    public LogicResult(ResultType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public ResultType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "LogicResult{" + "type=" + type + ", data=" + data + '}';
    }
}
