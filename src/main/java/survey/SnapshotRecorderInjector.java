package survey;

import am.b_2;
import app.survey.DocumentEvents;

public abstract class SnapshotRecorderInjector implements b_2 {
    /**
     * The instance must be a SnapshotRecorder, or this throws ClassCastException.
     */
    public static void injectEventBus(final Object instance, final DocumentEvents eventBus) {
        ((SnapshotRecorder) instance).eventBus = eventBus;
    }
}
