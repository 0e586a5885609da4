/*
 * Holds a block together with its list index and a timestamp, in final fields set once at
 * construction.
 */
package com.calrelor.nre.ui.activity;

import com.calrelor.nre.data.Block;

class BlockRef {

    final int index;
    final Block block;
    final long timestamp;

    BlockRef(int index, Block block, long timestamp) {
        this.index = index;
        this.block = block;
        this.timestamp = timestamp;
    }
}
