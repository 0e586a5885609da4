/*
 * Static setters for DebugMenuImpl's package-private fields. setRecorder takes an Object and casts
 * it, so a non-null value that is not a SnapshotRecorder throws ClassCastException.
 */
package survey;

import dagger.MembersInjector;
import app.logging.DebugMenu;

public abstract class DebugMenuImplInjector implements MembersInjector {
    public static void setEntries(final DebugMenuImpl instance, final DebugMenu entries) {
        instance.entries = entries;
    }

    public static void setRecorder(final DebugMenuImpl instance, final Object recorder) {
        instance.recorder = (SnapshotRecorder) recorder;
    }
}
