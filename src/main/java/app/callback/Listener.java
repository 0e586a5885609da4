/*
 * Receiver for three kinds of event: a value with a hint, a message, or a cancellation.
 */
package app.callback;

public interface Listener {
    void onValue(String value, String hint);

    void onMessage(String message);

    void onCancel();
}
