package app.survey2;

import com.calrelor.nre.data.Block;
import com.calrelor.nre.data.input.DocumentInput;

import java.util.ArrayList;
import java.util.List;

import app.richtext.StateTracker;

/**
 * Keeps the views of one shown block that restart their playback when the block's input is reset.
 */
class BlockInputTracker {
    final DocumentInput input;
    final Block block;
    private final List<StateTracker> trackers = new ArrayList<>();

    BlockInputTracker(DocumentInput input, Block block) {
        this.input = input;
        this.block = block;
    }

    void record(StateTracker tracker) {
        if (!trackers.contains(tracker)) {
            trackers.add(tracker);
        }
    }

    void clear() {
        for (StateTracker tracker : new ArrayList<>(trackers)) {
            tracker.onPlaybackRestart();
        }
    }

    void release() {
        trackers.clear();
    }
}
