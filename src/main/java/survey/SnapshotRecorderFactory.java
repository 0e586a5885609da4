package survey;

import app.survey.DocumentEvents;
import fn.a_2;

/**
 * Each get creates a new SnapshotRecorder and injects the event bus from the provider.
 */
public final class SnapshotRecorderFactory implements a_2 {
    private final a_2 eventBusProvider;

    public SnapshotRecorderFactory(final a_2 eventBusProvider) {
        this.eventBusProvider = eventBusProvider;
    }

    public static SnapshotRecorderFactory create(final a_2 eventBusProvider) {
        return new SnapshotRecorderFactory(eventBusProvider);
    }

    public static SnapshotRecorder newInstance() {
        return new SnapshotRecorder();
    }

    @Override
    public SnapshotRecorder get() {
        final SnapshotRecorder instance = newInstance();
        // The provider must yield a DocumentEvents, or this cast throws ClassCastException.
        SnapshotRecorderInjector.injectEventBus(instance, (DocumentEvents) eventBusProvider.get());
        return instance;
    }
}
