/*
 * Two-outcome completion contract: implementers get onDone on success, or onFailed with a reason
 * string.
 */
package app.callback;

public interface Callback {
    void onDone();

    void onFailed(String reason);
}
