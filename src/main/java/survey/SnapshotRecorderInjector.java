/*
 * Sets a SnapshotRecorder's eventBus. The instance arrives as an Object and is cast, so it must be
 * a SnapshotRecorder.
 */
package survey;

import dagger.MembersInjector;
import app.survey.DocumentEvents;

public abstract class SnapshotRecorderInjector implements MembersInjector {
    public static void injectEventBus(final Object instance, final DocumentEvents eventBus) {
        ((SnapshotRecorder) instance).eventBus = eventBus;
    }
}
