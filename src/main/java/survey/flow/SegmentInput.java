/*
 * Immutable description of where the survey moves next: the current view, the block to show, a
 * first field id, the ids of fields to hide and whether the segment changed. SegmentInputBuilder
 * collects these values one by one, and anything not set stays null or false.
 */
package survey.flow;

import app.survey2.BaseBlockView;
import com.calrelor.nre.data.Block;

import java.util.Set;

public class SegmentInput {
    public final BaseBlockView currentSegment;
    public final Block targetBlock;
    public final String firstFieldId;
    /**
     * Holds the set that was passed in, with no copy made, so later changes to that set show here.
     */
    public final Set hiddenFieldIds;
    public final boolean segmentChanged;

    public SegmentInput(BaseBlockView current, Block targetBlock, String firstValid, Set hiddenList, boolean segmentChanged) {
        this.currentSegment=current;
        this.targetBlock=targetBlock;
        this.firstFieldId=firstValid;
        this.hiddenFieldIds=hiddenList;
        this.segmentChanged=segmentChanged;
    }

    @Override
    public String toString() {
        return "SegmentInput{"+
            "currentSegment="+currentSegment+
            ", targetBlock="+targetBlock+
            ", firstFieldId='"+firstFieldId+'\''+
            ", hiddenFieldIds="+hiddenFieldIds+
            ", segmentChanged="+segmentChanged+
            '}';
    }

    public static class SegmentInputBuilder {
        Block targetBlock;
        String firstFieldId;
        Set hiddenFieldIds;
        boolean segmentChanged;
        BaseBlockView currentSegment;

        public SegmentInputBuilder(BaseBlockView current) {
            currentSegment=current;
        }

        /**
         * Can be called repeatedly; each call makes a new SegmentInput from the builder's current
         * values, sharing the same hidden-id set.
         */
        public SegmentInput build() {
            return new SegmentInput(currentSegment, targetBlock, firstFieldId, hiddenFieldIds, segmentChanged);
        }


        public SegmentInputBuilder setFirstFieldId(String firstFieldId) {
            this.firstFieldId=firstFieldId;
            return this;
        }

        public SegmentInputBuilder setHiddenFieldIds(Set hiddenFieldIds) {
            this.hiddenFieldIds=hiddenFieldIds;
            return this;
        }

        public SegmentInputBuilder setSegmentChanged(boolean segmentChanged) {
            this.segmentChanged=segmentChanged;
            return this;
        }

        public SegmentInputBuilder setTargetBlock(Block block) {
            this.targetBlock=block;
            return this;
        }
    }
}
