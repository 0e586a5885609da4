package app.richtext;

/**
 * The page that hosts rich content: views register with it and it restarts them on reset.
 */
public interface LayoutHost {
    void track(StateTracker stateTracker);

    void reset();
}
