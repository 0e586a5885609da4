/*
 * Provider that builds DebugMenuImpl objects. get creates a bare instance, then fills its entries
 * and recorder from the two providers through DebugMenuImplInjector. Each get call asks both
 * providers again and returns a new object.
 */
package survey;

import javax.inject.Provider;
import app.logging.DebugMenu;

public final class DebugMenuImplFactory implements Provider {
    private final Provider entriesProvider;
    private final Provider recorderProvider;

    public DebugMenuImplFactory(final Provider entriesProvider, final Provider recorderProvider) {
        this.entriesProvider = entriesProvider;
        this.recorderProvider = recorderProvider;
    }

    public static DebugMenuImplFactory create(final Provider entriesProvider, final Provider recorderProvider) {
        return new DebugMenuImplFactory(entriesProvider, recorderProvider);
    }

    /**
     * The returned instance has both fields null, so it must be injected before use, as get does.
     */
    public static DebugMenuImpl newInstance() {
        return new DebugMenuImpl();
    }

    @Override
    public DebugMenuImpl get() {
        final DebugMenuImpl instance = newInstance();
        // The entries provider must yield a DebugMenu, or this cast throws
        // ClassCastException.
        DebugMenuImplInjector.setEntries(instance, (DebugMenu) entriesProvider.get());
        // The recorder is passed untyped, and setRecorder casts it to SnapshotRecorder.
        DebugMenuImplInjector.setRecorder(instance, recorderProvider.get());
        return instance;
    }
}
