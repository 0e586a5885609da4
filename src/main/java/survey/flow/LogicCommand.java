/*
 * Runs a block's logic results through a fixed sequence of phases and turns them into one
 * LogicResult for the handler. startAt sets the first phase and schedules a LogicData on the
 * owning LogicEngine. Each dispatchNext call then passes the evaluated data to advance, which
 * either returns the next LogicData and sets the phase to schedule, or hands a result to the
 * callback and stops. Skips and hidden blocks move the subject to another block, and
 * segmentChanged records any such move so the final SegmentUpdate can say whether the segment
 * differs.
 */
package survey.flow;

import app.survey2.BaseBlockView;
import com.calrelor.nre.data.Block;
import app.logging.Logger2;

import java.util.List;
import java.util.Set;

/**
 * LogicCommand runs the logic of a block through its phases and reports a {@link LogicResult}.
 */
class LogicCommand {

    final LogicEngine owner;
    /**
     * Set by any skip, block hide, hidden-field list or forced update during the run; startAt does
     * not reset it.
     */
    private boolean segmentChanged;
    private ActionScope phase;
    final BaseBlockView navigator;
    final ResultCallback handler;
    /**
     * Sentinel with no subject, compared by identity, that nextBlock returns when the hidden block
     * is the document's last one.
     */
    final LogicData terminal = new LogicData(null);

    LogicCommand(LogicEngine engine, BaseBlockView query, ResultCallback handler) {
        owner = engine;
        navigator = query;
        this.handler = handler;
    }

    /**
     * Returns null so that advance's caller schedules no further step once a result has been
     * reported.
     */
    private LogicData dispatch(LogicResult result) {
        handler.onResult(result);
        return null;
    }

    /**
     * Consumes one evaluated step for the current phase and returns the data for the next step, or
     * null once a result has been dispatched.
     */
    private LogicData advance(LogicData data) {
        ActionScope current = phase;
        switch (current) {
            case CurrentFieldAdvanced:
            case CurrentBlockAdvanced:
            case CurrentFieldBasic:
                // Abort, completion or errors end the run at once, before any skip is considered.
                LogicResult result = checkResult(data);
                if (result != null) {
                    return dispatch(result);
                }
                LogicData next = locateField(data);
                if (next != null) {
                    phase = ActionScope.TargetField;
                    return next;
                }
                // No skip, so move to the ActionScope constant declared right after this one and
                // evaluate the same subject again with fresh, unset flags.
                phase = ActionScope.values()[current.ordinal() + 1];
                return new LogicData(data.subject);
            case TargetField:
                next = nextBlock(data);
                // The hidden block was the last one, so only a changed-segment update with no
                // target block is reported.
                if (next == terminal) {
                    return dispatch(new LogicResult(LogicResult.ResultType.SegmentUpdate, new SegmentInput.SegmentInputBuilder(navigator).setSegmentChanged(true).build()));
                } else if (next != null) {
                    // A hidden block hands over to the following block, which is evaluated again
                    // in TargetField.
                    phase = ActionScope.TargetField;
                    return next;
                }
                // The target stays visible: keep its block, fields and starting field, and carry
                // any field ids to hide into the subject for the TargetBlock step.
                Subject subject = new Subject(data.getBlock(), data.getFields(), data.subject.firstFieldId);
                if (LogicData.getToHideFieldIds(data) != null) {
                    subject.hiddenFieldIds = LogicData.getToHideFieldIds(data);
                    segmentChanged = true; //如果有需要隐藏的字段，提供了，就标记更新过
                }
                if (LogicData.isForceUpdate(data)) {
                    segmentChanged = true;
                }
                phase = ActionScope.TargetBlock;
                return new LogicData(subject);
            case CurrentBlockBasic:
                result = checkResult(data);
                if (result != null) {
                    return dispatch(result);
                }
                next = locateField(data);
                if (next != null) {
                    phase = ActionScope.TargetField;
                    return next;
                }
                // With nothing to skip to, the run moves on to the block after the current one;
                // from the last block there is nothing to apply.
                int index = owner.indexer.getBlockIndex(data.getBlock().getId());
                if (index >= owner.document.getBlocks().size() - 1) {
                    return dispatch(LogicResult.notApplicable);
                }
                Block nextBlock = owner.document.getBlocks().get(index + 1);
                phase = ActionScope.TargetField;
                return new LogicData(new Subject(nextBlock, nextBlock.getFields(), null));
            case TargetBlock:
                next = nextBlock(data);
                if (next == terminal) {
                    return dispatch(new LogicResult(LogicResult.ResultType.SegmentUpdate, new SegmentInput.SegmentInputBuilder(navigator).setSegmentChanged(true).build()));
                } else if (next != null) {
                    phase = ActionScope.TargetField;
                    return next;
                }
                // Final step: the target block, starting field, hidden ids and the accumulated
                // change flag become the SegmentInput of the update.
                SegmentInput input = new SegmentInput.SegmentInputBuilder(navigator).setTargetBlock(data.getBlock()).setFirstFieldId(data.subject.firstFieldId).setHiddenFieldIds(data.subject.hiddenFieldIds).setSegmentChanged(segmentChanged).build();
                LogicResult res = new LogicResult(LogicResult.ResultType.SegmentUpdate, input);
                return dispatch(res);
        }
        // Reached only for a phase with no case above; returning null stops the run without
        // reporting a result.
        return null;

    }

    ActionScope getPhase() {
        return phase;
    }

    /**
     * A field skip wins over a block skip. For skipToFieldId the indexer's getBlock result for
     * that id is the target and the field becomes firstFieldId; otherwise the block at
     * skipToBlockId's index is the target with no first field. Returns null when neither is set.
     */
    LogicData locateField(LogicData data) {
        if (LogicData.getSkipToFieldId(data) == null && LogicData.getSkipToBlockId(data) == null) {
            return null;
        }
        Block target;
        if (LogicData.getSkipToFieldId(data) != null) {
            target = owner.indexer.getBlock(LogicData.getSkipToFieldId(data));
        } else {
            int index = owner.indexer.getBlockIndex(LogicData.getSkipToBlockId(data));
            target = owner.document.getBlocks().get(index);
        }
        segmentChanged = true;

        return new LogicData(new Subject(target, target.getFields(), LogicData.getSkipToFieldId(data)));
    }

    /**
     * Checked in the order abort, complete, errors, so a step that both aborts and reports errors
     * yields DocumentAbort.
     */
    LogicResult checkResult(LogicData data) {
        if (LogicData.isAbort(data)) {
            return new LogicResult(LogicResult.ResultType.DocumentAbort, null);
        }
        if (LogicData.isComplete(data)) {
            return new LogicResult(LogicResult.ResultType.DocumentComplete, null);
        }
        if (LogicData.getErrors(data) != null) {
            return new LogicResult(LogicResult.ResultType.ConstraintError, LogicData.getErrors(data));
        }
        return null;
    }

    /**
     * Returns null if the current block is not marked hidden, terminal if it is the last block,
     * and otherwise data for the next block. Example: with 4 blocks, hiding index 1 gives block 2,
     * and hiding index 3 gives terminal.
     */
    LogicData nextBlock(LogicData data) {
        if (!LogicData.isToHideBlock(data)) {
            return null;
        }
        int index = owner.indexer.getBlockIndex(data.getBlock().getId());
        if (index >= owner.document.getBlocks().size() - 1) {
            return terminal;
        }
        Block nextBlock = owner.document.getBlocks().get(index + 1);
        segmentChanged = true;
        return new LogicData(new Subject(nextBlock, nextBlock.getFields(), null));
    }

    /**
     * Returns true when another step was scheduled on the owner, and false when the run has ended.
     */
    boolean dispatchNext(LogicData data) {
        LogicData next = advance(data);
        if (next != null) {
            owner.scheduleStep(next, this);
            return true;
        }
        return false;
    }

    /**
     * Begins a run at CurrentFieldAdvanced on the given block and fields, with no starting field.
     */
    void startAt(Block b, List fields) {
        phase = ActionScope.CurrentFieldAdvanced;
        LogicData data = new LogicData(new Subject(b, fields, null));
        owner.scheduleStep(data, this);
    }

    /**
     * data being Processed as it flows through the worker pipeline
     * {@link LogicData},
     * {@link ActionScope},
     * {@link Subject}
     */
    class LogicData {
        /**
         * Skip targets are filled in through the builder-style setters; locateField reads the
         * field id before the block id.
         */
        private String skipToBlockId;
        private String skipToFieldId;
        private boolean toHideBlock; // a boolean value indicate if current block should hide;
        private boolean abort;
        private boolean complete;
        private boolean forceUpdate;
        /**
         * Null only for terminal.
         */
        final Subject subject;
        private List errors;
        private Set toHideFieldIds; //the fieldIds indicated be hidden in current block;

        private LogicData(Subject subject) {
            this.subject = subject;
        }

        LogicData setSkipToBlockId(String skipToBlockId) {
            this.skipToBlockId = skipToBlockId;
            return this;

        }

        LogicData setSkipToFieldId(String skipToFieldId) {
            this.skipToFieldId = skipToFieldId;
            return this;

        }

        LogicData setErrors(List errors) {
            this.errors = errors;
            return this;
        }

        LogicData setToHideFieldIds(Set toHideFieldIds) {
            this.toHideFieldIds = toHideFieldIds;
            return this;
        }

        static boolean isAbort(LogicData data) {
            return data.abort;
        }

        static boolean isComplete(LogicData data) {
            return data.complete;
        }

        Block getBlock() {
            return subject.block;
        }

        List getFields() {
            return subject.fields;
        }

        static List getErrors(LogicData data) {
            return data.errors;
        }

        static String getSkipToBlockId(LogicData data) {
            return data.skipToBlockId;
        }

        static String getSkipToFieldId(LogicData data) {
            return data.skipToFieldId;
        }

        static Set getToHideFieldIds(LogicData data) {
            return data.toHideFieldIds;
        }

        static boolean isForceUpdate(LogicData data) {
            return data.forceUpdate;
        }

        static boolean isToHideBlock(LogicData data) {
            return data.toHideBlock;
        }

        LogicData markForceUpdate() {
            this.forceUpdate = true;
            return this;
        }

        /**
         * Only hides the block this data is about; any other id just logs a warning and leaves the
         * flag off.
         */
        LogicData hideBlock(String blockId) {

            String expectedBlockId = getBlock().getId();
            if (expectedBlockId.equals(blockId)) {
                this.toHideBlock = true;
            } else {
                Logger2.warn("try to hide unknown block id: " + blockId + ", expected block id: " + expectedBlockId);
            }

            return this;
        }

        LogicData markAbort() {
            this.abort = true;
            return this;
        }

        LogicData markComplete() {
            this.complete = true;
            return this;
        }

        @Override
        public String toString() {
            return "Data{" + "subject=" + subject + ", skipToBlockId='" + skipToBlockId + '\'' + ", skipToFieldId='" + skipToFieldId + '\'' + ", toHideBlock=" + toHideBlock + ", abort=" + abort + ", complete=" + complete + ", forceUpdate=" + forceUpdate + ", errors=" + errors + ", toHideFieldIds=" + toHideFieldIds + '}';
        }
    }

    /**
     * a {@code Subject} class represents whom the logic need to resolve,a {@code Block} maybe include a {@code Field},
     * or only a {@code Field}
     */
    class Subject {

        final Block block;
        final List fields;
        final String firstFieldId;
        /**
         * Not final, because TargetField fills it in when the step supplied field ids to hide.
         */
        Set hiddenFieldIds;

        Subject(Block block, List fields, String fromField) {
            this.block = block;
            this.fields = fields;
            // A null firstFieldId means the block is shown from its first field.
            this.firstFieldId = fromField;

        }

        @Override
        public String toString() {
            return "Subject{" + "block=" + block + ", fields=" + fields + ", firstFieldId='" + firstFieldId + '\'' + ", hiddenFieldIds=" + hiddenFieldIds + '}';
        }
    }

    @Override
    public String toString() {
        return "LogicCommand{" + "segmentChanged=" + segmentChanged + ", phase=" + phase + '}';
    }
}
