/*
 * Validates a segment before navigation and reports a ValidationOutcome through
 * NavigationCallback. Both entry points run the same chain: the quality monitor check, then block
 * constraint validation, then the session's logic. ConstraintResultListener maps that logic result
 * to a status, sometimes after dynamic field resolution in SegmentController. pendingSegmentIndex
 * holds the page still awaiting validation; it is cleared when a check starts and restored when
 * one fails, so the same page is checked again next time. attach must run before resolveSegment,
 * because it supplies the pager adapter and the animated view.
 */
package com.calrelor.nre.ui.activity;

import java.util.ArrayList;
import java.util.List;

import app.survey2.BlockFieldsView;
import app.survey2.BlockScreen;
import survey.flow.ResultCallback;
import survey.flow.LogicResult;
import survey.flow.SegmentInput;
import survey.flow.SurveyController;
import app.logging.Logger2;
import app.quality.FieldError;
import quality.FlowPagerAdapter;
import app.quality.ResponseQualityMonitor;
import com.calrelor.rewards.R;
import app.survey.DocumentEvents;

class SegmentNavigator {

    public interface NavigationCallback {

        void onResult(ValidationOutcome outcome);
    }

    SegmentController flowController;
    SurveyController session;
    ResponseQualityMonitor qualityMonitor;
    DocumentEventReporter flowTracker;
    EntranceAnimator segmentView;
    SurveyFlowActivity activity;
    FlowPagerAdapter pagerAdapter;
    /**
     * Index of the page whose input still awaits validation; -1 means none.
     */
    int pendingSegmentIndex = -1;

    /**
     * Also drops any pending index, so a page recorded for an earlier pager is never validated
     * against the new adapter.
     */
    void attach(SurveyFlowActivity activity, FlowPagerAdapter adapter) {
        this.activity = activity;
        pagerAdapter = adapter;
        segmentView.setView(activity.findViewById(R.id.pager));
        pendingSegmentIndex = -1;
    }

    void reset() {
        pendingSegmentIndex = -1;
    }

    void setSegmentIndex(int index) {
        pendingSegmentIndex = index;
    }

    /**
     * The pending index is saved in prevIndex and cleared, then restored on a quality or
     * constraint failure, so a rejected check leaves it unchanged. The logic listener receives
     * prevIndex, not index, as the position it restores on a logic constraint error.
     */
    void navigateToSegment(final BlockFieldsView fields, final int index, final NavigationCallback callback) {
        ValidationOutcome.ValidationBuilder resultFactory = new ValidationOutcome.ValidationBuilder(fields, index);
        int prevIndex = pendingSegmentIndex;
        pendingSegmentIndex = -1;
        // The lambda runs once the quality monitor decides. A false result means the input was
        // rejected; the view's onValidationChanged is called and BadInputQuality is reported.
        qualityMonitor.handleBadQuality(fields, (result) -> {
            if (!result) {
                fields.onValidationChanged();
                pendingSegmentIndex = prevIndex;
                callback.onResult(resultFactory.build(ValidationOutcome.ValidationCode.BadInputQuality));
                return null;
            }
            String msg = "current block: " + fields.getBlock().getId() + ", pos: " + index;
            if (!checkConstraints(fields, msg)) {
                pendingSegmentIndex = prevIndex;
                callback.onResult(resultFactory.build(ValidationOutcome.ValidationCode.ConstraintError));
                return null;
            }
            ConstraintResultListener logicCallback = new ConstraintResultListener(callback, prevIndex, resultFactory, fields);
            session.handleLogic(fields, logicCallback);
            return null;
        });
    }

    /**
     * Validates the pending page, not the requested one. Example: pending 2 and index 5 checks
     * page 2, while pending 2 and index 1, or no pending page, returns Ok at once with position 2
     * or -1.
     */
    void resolveSegment(int index, final NavigationCallback callback) {
        final int prevIndex = pendingSegmentIndex;
        // Only a pending segment before the requested one needs to be validated.
        if (prevIndex < 0 || prevIndex >= index) {
            callback.onResult(new ValidationOutcome(ValidationOutcome.ValidationCode.Ok, null, prevIndex));
            return;
        }
        pendingSegmentIndex = -1;
        // A page that is not an input view yields NotInputSegment, and the pending index stays
        // cleared in that case.
        BlockScreen screen = (BlockScreen) pagerAdapter.getPage(prevIndex);
        final ValidationOutcome.ValidationBuilder resultFactory = new ValidationOutcome.ValidationBuilder(screen, prevIndex);
        if (!(screen instanceof BlockFieldsView)) {
            callback.onResult(resultFactory.build(ValidationOutcome.ValidationCode.NotInputSegment));
            return;
        }
        final BlockFieldsView fields = (BlockFieldsView) screen;
        qualityMonitor.handleBadQuality(fields, (result) -> {
            if (!result) {
                fields.onValidationChanged();
                pendingSegmentIndex = prevIndex;
                callback.onResult(resultFactory.build(ValidationOutcome.ValidationCode.BadInputQuality));
                return null;
            }
            String msg = "previous block: " + fields.getBlock().getId() + ", pos: " + prevIndex;
            if (!checkConstraints(fields, msg)) {
                pendingSegmentIndex = prevIndex;
                callback.onResult(resultFactory.build(ValidationOutcome.ValidationCode.ConstraintError));
                return null;
            }
            ConstraintResultListener logicCallback = new ConstraintResultListener(callback, prevIndex, resultFactory, fields);
            session.handleLogic(fields, logicCallback);
            return null;
        });
    }

    /**
     * Returns whether the session accepts the block. validateBlock fills errors, which are then
     * logged, applied to the view and reported as one event entry per field error.
     */
    private boolean checkConstraints(BlockFieldsView fields, String msg) {
        List<FieldError> errors = new ArrayList<>();

        if (!session.validateBlock(fields.getBlock(), fields.getFields(), errors)) {
            Logger2.log(msg + " has constraint errors: " + errors);
            fields.applyConstraintErrors(errors);
            // With shouldAbortOnError set, the entrance animation is replayed on the pager view to
            // signal the failure.
            if (session.getRuleSet().shouldAbortOnError()) {
                segmentView.playEntranceAnimation();
            }
            List<DocumentEvents.BlockConstraintErrorsEvent.FieldConstraintError> constraintErrors =
                new ArrayList<>();
            for (FieldError error : errors) {
                constraintErrors.add(new DocumentEvents.BlockConstraintErrorsEvent.FieldConstraintError(error.field, error.error));
            }
            flowTracker.reportFieldList(constraintErrors);
            return false;
        }
        // On success the still-empty list is applied, so the view receives an error list either
        // way.
        fields.applyConstraintErrors(errors);
        return true;
    }

    /**
     * Static bridge to extractList for the inner listener. The result's data is cast to a raw
     * List, which fails if it holds another type.
     */
    static List unwrapList(SegmentNavigator self, LogicResult logicResult) {
        return self.extractList(logicResult);
    }

    private List extractList(LogicResult res) {
        return (List) res.getData();
    }

    /**
     * Maps the session's logic result to a ValidationCode and delivers it exactly once through
     * callback, either directly or after a dynamic field resolution finishes.
     */
    private class ConstraintResultListener implements ResultCallback {

        private NavigationCallback callback;
        private int position;
        private ValidationOutcome.ValidationBuilder resultFactory;
        private BlockFieldsView segment;

        ConstraintResultListener(NavigationCallback callback,
                                        int position,
                                        ValidationOutcome.ValidationBuilder resultFactory,
                                        BlockFieldsView view) {
            this.callback = callback;
            this.position = position;
            this.resultFactory = resultFactory;
            segment = view;
        }

        @Override
        public void onResult(LogicResult result) {
            // Result types without their own case keep this LogicApplied status.
            ValidationOutcome.ValidationCode status = ValidationOutcome.ValidationCode.LogicApplied;
            switch (result.getType()) {
                case NotApplicable:
                    // No logic applied: if the session names a further dynamic target, reporting
                    // waits for its resolution; otherwise the status is Ok.
                    SegmentInput dynamic = session.nextDynamicTarget(segment);
                    if (dynamic != null) {
                        flowController.resolveDynamicFields(dynamic, this::onDynamicFieldApplied);
                        return;
                    }
                    status = ValidationOutcome.ValidationCode.Ok;
                    break;
                case ConstraintError:
                    List list = unwrapList(SegmentNavigator.this, result);
                    segment.applyConstraintErrors(list);
                    if (session.getRuleSet().shouldAbortOnError()) {
                        segmentView.playEntranceAnimation();
                    }
                    // Restores the position so this page is validated again on the next
                    // navigation.
                    pendingSegmentIndex = position;
                    status = ValidationOutcome.ValidationCode.ConstraintError;
                    break;
                case SegmentUpdate:
                    SegmentInput selected = (SegmentInput) result.getData();
                    // The selected segment's dynamic fields are resolved first, and onLogicApplied
                    // reports the outcome afterwards.
                    flowController.resolveDynamicFields(selected, this::onLogicApplied);
                    return;
                case DocumentAbort:
                    // Forced abort and complete only request the jump to the end page; the caller
                    // still receives LogicApplied.
                    flowController.forceAbort();
                    break;
                case DocumentComplete:
                    flowController.forceComplete();
                    break;
                default:
                    break;
            }
            callback.onResult(resultFactory.build(status));
        }

        /**
         * A changed page maps to LogicApplied, an unchanged one to Ok.
         */
        private void onLogicApplied(boolean shouldShow) {
            ValidationOutcome.ValidationCode status = shouldShow ?
                ValidationOutcome.ValidationCode.LogicApplied:
                ValidationOutcome.ValidationCode.Ok;
            callback.onResult(resultFactory.build(status));
        }

        /**
         * Same mapping as onLogicApplied, but a changed page reports DynamicFieldApplied.
         */
        private void onDynamicFieldApplied(boolean shouldShow) {
            ValidationOutcome.ValidationCode status = shouldShow ?
                ValidationOutcome.ValidationCode.DynamicFieldApplied:
                ValidationOutcome.ValidationCode.Ok;
            callback.onResult(resultFactory.build(status));
        }
    }
}
