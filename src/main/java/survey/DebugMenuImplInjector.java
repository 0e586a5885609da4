package survey;

import am.b_2;
import menu.EntryProvider;

/**
 * Static setters for DebugMenuImpl's package-private fields, used by its factory.
 */
public abstract class DebugMenuImplInjector implements b_2 {
    public static void setEntries(final DebugMenuImpl instance, final EntryProvider entries) {
        instance.entries = entries;
    }

    public static void setRecorder(final DebugMenuImpl instance, final Object recorder) {
        instance.recorder = (SnapshotRecorder) recorder;
    }
}
