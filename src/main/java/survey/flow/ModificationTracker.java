/*
 * Records the order in which blocks are edited, so a caller can ask whether a block, or any block
 * before it, changed after a given time. One tracker is kept per DocumentInput under a tag and
 * created on first use. touchBlock appends a stamp for each edit, reusing the newest stamp when
 * the same block is edited again, and isBlockModified scans those stamps newest first.
 */
package survey.flow;

import com.calrelor.nre.data.Block;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.input.DocumentInput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModificationTracker {
    private List stamps = new ArrayList();
    private ModificationStamp last;

    private Map timestamps = new HashMap();

    private DocumentIndexer index;

    ModificationTracker(DocumentIndexer index) {
        this.index = index;
    }

    public static ModificationTracker of(Document document, DocumentInput i) {
        return fromInput(i, DocumentIndexer.getIndexer(document));
    }

    static ModificationTracker fromInput(DocumentInput i, DocumentIndexer indexer) {
        Object tag = i.getTag("_ModificationTracker_");
        if (tag == null) {
            tag = new ModificationTracker(indexer);
            i.setTag("_ModificationTracker_", tag);
        }
        return (ModificationTracker) tag;
    }

    /**
     * Example: with stamps (index 2, t=100) and (index 5, t=200), a block at index 3 created at
     * 150 skips the index-5 stamp because it lies after the block, then meets the older index-2
     * stamp, so the answer is false.
     */
    public boolean isBlockModified(Block b, long createTime) {
        if (last == null) {
            return false;
        }
        if (createTime > last.timestamp) {
            return false;
        }
        String id = b.getId();
        int index = this.index.getBlockIndex(id);
        for (int index2 = stamps.size() - 1; index2 >= 0; --index2) {
            ModificationStamp stamp = (ModificationStamp) stamps.get(index2);
            if (createTime > stamp.timestamp) {
                return false;
            }
            if (stamp.index <= index) {
                return true;
            }
        }
        return false;
    }

    public boolean isIdModified(String blockId, long createTime) {
        return isBlockModified(index.getBlock(blockId), createTime);
    }

    public Long getTimestamp(String blockId) {
        return (Long) timestamps.get(blockId);
    }

    public void touchBlock(String blockId) {
        try {
            if (last != null && last.key.equals(blockId)) {
                last.touch();
            } else {
                last = new ModificationStamp(blockId, index.getBlockIndex(blockId));
                stamps.add(last);
            }
        } finally {
            timestamps.put(blockId, last.timestamp);
        }
    }
}
