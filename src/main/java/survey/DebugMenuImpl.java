/*
 * Wraps an injected debug menu and adds one entry that starts snapshot recording. getEntries
 * copies the wrapped menu's entries into a new list and appends an entry whose start subscribes
 * the injected recorder. Both fields must be injected before getEntries is called.
 */
package survey;

import app.logging.CacheKey;
import app.logging.ClientConfig;
import app.logging.DebugMenu;
import app.logging.DebugMenu.DebugMenuEntry;
import java.util.ArrayList;
import java.util.List;

public class DebugMenuImpl implements DebugMenu {

    DebugMenu entries;
    SnapshotRecorder recorder;

    @Override
    public List<DebugMenuEntry> getEntries() {
        final List<DebugMenuEntry> list = new ArrayList<>();
        list.addAll(entries.getEntries());
        list.add(new DebugMenuEntry() {
            @Override
            public String getId () {
                return SnapshotRecorder.class.getSimpleName();
            }

            @Override
            public int getVersion () {
                return 1;
            }

            @Override
            public void start (ClientConfig config, CacheKey key) {
                // Config and key are ignored, and each start call subscribes the recorder again.
                recorder.subscribe();
            }
        });
        return list;
    }
}
