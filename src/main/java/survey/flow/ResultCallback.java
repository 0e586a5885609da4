/*
 * Receives the LogicResult of a run started through LogicEngine.start.
 */
package survey.flow;

public interface ResultCallback {
    void onResult(LogicResult logicResult);
}
