/*
 * Declares a start hook and a stop hook for implementers.
 */
package app.callbacks;

public interface LifecycleCallback {
    void onStart();

    void onStop();
}
