package survey.flow;

/**
 * Options of the page flow. Field numbers go to input fields only: text and image labels carry no
 * number, so the question numbers a respondent sees run without gaps.
 */
final class FlowOptions {
    private static final FlowOptions CURRENT = new FlowOptions(true);

    private final boolean indexInputFieldsOnly;

    private FlowOptions(boolean indexInputFieldsOnly) {
        this.indexInputFieldsOnly = indexInputFieldsOnly;
    }

    static FlowOptions current() {
        return CURRENT;
    }

    boolean indexInputFieldsOnly() {
        return indexInputFieldsOnly;
    }
}
