/*
 * Holds one outcome reported by field or block logic: its kind, an optional payload such as an id,
 * and a priority flag.
 */
package survey.flow;

class Action {
    ActionType type;
    Object data;

    /**
     * High-priority actions win over normal ones when LogicEngine merges per-field results.
     */
    boolean highPriority;

    public Action(ActionType type, Object data, boolean highPriority) {
        this.type=type;
        this.data=data;
        this.highPriority=highPriority;
    }

    public Action(ActionType type, Object data) {
        // Defaults to normal priority.
        this(type, data, false);
    }

    @Override
    public String toString() {
        return "Action{"+
            "type="+type+
            ", data="+data+
            ", highPriority="+highPriority+
            '}';
    }
}
