/*
 * Turns survey logic outcomes into actions on the hosting flow activity. Presenter confirm and
 * cancel become abort and finish calls, and forced outcomes jump the pager to the end page.
 * resolveDynamicFields collects the dynamic fields of a segment's target block and starts each
 * resolution. When the last one completes, onSegmentUpdated notifies the activity, stores a change
 * flag on the segment and posts the page switch through the injected handler. The activity and
 * handler must be injected before any call, and the activity must be a SurveyFlowActivity.
 */
package com.calrelor.nre.ui.activity;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.calrelor.nre.data.field.DynamicField;
import com.calrelor.nre.data.field.Field;

import java.util.ArrayList;
import java.util.List;

import survey.flow.SegmentInput;
import app.survey.DocumentPresenter;

public class SegmentController implements DocumentPresenter.ActionCallback {

    AppCompatActivity activity;
    Handler handler;

    @Override
    public void onConfirm() {
        getActivity().onAbort();
    }

    @Override
    public void onCancel() {
        getActivity().finishFlow();
    }

    public void forceAbort() {
        getActivity().skipToEnd(DocumentScreen.CompletionState.ForcedAbort);
    }

    public void forceComplete() {
        getActivity().skipToEnd(DocumentScreen.CompletionState.ForcedComplete);
    }

    /**
     * The cast runs on every call, so a host that is not a SurveyFlowActivity fails with
     * ClassCastException here rather than at injection.
     */
    protected SurveyFlowActivity getActivity() {
        return (SurveyFlowActivity) activity;
    }

    /**
     * Completes through callback with whether the page changed. With no target block, or a block
     * without dynamic fields, it finishes at once with hasChanged false.
     */
    public void resolveDynamicFields(SegmentInput input, final ResultCallback callback) {
        List<DynamicField> fields = new ArrayList<>();
        if (input.targetBlock != null) {
            for (Field field : input.targetBlock.getFields()) {
                DynamicField dynamicField = DynamicField.get(field);
                if (dynamicField != null) {
                    fields.add(dynamicField);
                }
            }
        }
        if (fields.isEmpty()) {
            onSegmentUpdated(input, false, callback);
            return;
        }
        // Counts down the unresolved dynamic fields; the last one finishes the update.
        final int[] counter = {fields.size()};
        DynamicField.Callback dynamicFieldCallback =
            hasChanged ->
                onDynamicFieldResolved(counter, input, callback, hasChanged);
        for (DynamicField dynamicField : fields) {
            dynamicField.resolve(dynamicFieldCallback);
        }
    }

    private void onDynamicFieldResolved(int[] counter,
                                        SegmentInput input,
                                        final ResultCallback callback,
                                        final boolean hasChanged) {
        // Decrements the shared counter, and only the call that brings it to zero continues,
        // always passing true as hasChanged. Example: three fields give 3, 2, 1, 0, so only the
        // third callback updates the segment.
        if (--counter[0] == 0) {
            onSegmentUpdated(input, true, callback);
        }
    }

    private void onSegmentUpdated(SegmentInput input, boolean hasChanged,
                                  final ResultCallback callback) {
        // The tag remembers whether the segment changed on the previous pass.
        Boolean selectionChanged = (Boolean) input.currentSegment.getTag("_SEGMENT_CHANGED_");
        boolean pageChanged = false;
        // Notifies the activity when the input reports a change, dynamic fields were resolved, or
        // the tag says the previous pass changed; the tag is then overwritten with this pass's
        // input flag.
        if (input.segmentChanged || hasChanged || (selectionChanged != null && selectionChanged)) {
            getActivity().onSegmentChanged(input);
            pageChanged = true;
        }
        input.currentSegment.setTag("_SEGMENT_CHANGED_", input.segmentChanged);
        postShowPage(input.currentSegment.getLayoutResId() + 1, pageChanged);
        callback.onResult(pageChanged);
    }

    private void showPage(int index, boolean shouldReload) {
        SurveyFlowActivity flow = getActivity();
        // Switches only when the target differs; for the current page, a reload request re-runs
        // its selection through goToPage instead.
        int current = flow.getPager().getCurrentItem();
        if (index != current) {
            flow.getPager().setCurrentItem(index);
        } else if (shouldReload) {
            flow.goToPage(current);
        }
    }

    private void postShowPage(final int index, final boolean shouldReload) {
        // Posting defers the pager switch to the handler's queue, so it does not run inside this
        // call, and the result callback is invoked before the page moves.
        handler.post(() -> showPage(index, shouldReload));
    }

    interface ResultCallback {

        void onResult(boolean value);
    }
}
