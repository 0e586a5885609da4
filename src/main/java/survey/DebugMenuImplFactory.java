package survey;

import fn.a_2;
import menu.EntryProvider;

/**
 * Each get builds a new DebugMenuImpl and fills both fields from the providers.
 */
public final class DebugMenuImplFactory implements a_2 {
    private final a_2 entriesProvider;
    private final a_2 recorderProvider;

    public DebugMenuImplFactory(final a_2 entriesProvider, final a_2 recorderProvider) {
        this.entriesProvider = entriesProvider;
        this.recorderProvider = recorderProvider;
    }

    public static DebugMenuImplFactory create(final a_2 entriesProvider, final a_2 recorderProvider) {
        return new DebugMenuImplFactory(entriesProvider, recorderProvider);
    }

    public static DebugMenuImpl newInstance() {
        return new DebugMenuImpl();
    }

    @Override
    public DebugMenuImpl get() {
        final DebugMenuImpl instance = newInstance();
        // The entries provider must yield an EntryProvider, or this cast throws
        // ClassCastException.
        DebugMenuImplInjector.setEntries(instance, (EntryProvider) entriesProvider.get());
        DebugMenuImplInjector.setRecorder(instance, recorderProvider.get());
        return instance;
    }
}
