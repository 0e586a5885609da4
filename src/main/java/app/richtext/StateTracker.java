package app.richtext;

/**
 * A view on a page whose playback the page restarts when the page's input is reset (embedded
 * videos).
 */
public interface StateTracker {
    void onPlaybackRestart();
}
