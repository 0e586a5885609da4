/*
 * Provider that creates a new SnapshotRecorder on every get call and injects its event bus, which
 * it fetches again from eventBusProvider through SnapshotRecorderInjector.
 */
package survey;

import app.survey.DocumentEvents;
import javax.inject.Provider;

public final class SnapshotRecorderFactory implements Provider {
    private final Provider eventBusProvider;

    public SnapshotRecorderFactory(final Provider eventBusProvider) {
        this.eventBusProvider = eventBusProvider;
    }

    public static SnapshotRecorderFactory create(final Provider eventBusProvider) {
        return new SnapshotRecorderFactory(eventBusProvider);
    }

    public static SnapshotRecorder newInstance() {
        return new SnapshotRecorder();
    }

    @Override
    public SnapshotRecorder get() {
        final SnapshotRecorder instance = newInstance();
        // The provider's value is cast to DocumentEvents, so any other non-null type throws
        // ClassCastException here.
        SnapshotRecorderInjector.injectEventBus(instance, (DocumentEvents) eventBusProvider.get());
        return instance;
    }
}
