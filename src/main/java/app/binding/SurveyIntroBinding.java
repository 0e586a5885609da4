/*
 * Maps the inflated survey intro layout into thirteen slots, passes the mapped views and the
 * toolbar include to SurveyBaseBinding, and keeps the root FrameLayout. The dirty-flag field only
 * marks a pending pass, and executeBindings() clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelor.mpa.flow.root.survey.SurveyFlowPresenter;
import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.rewards.R;

/**
 * Binds the survey intro layout. The view model is only stored. No dirty bit is raised for it and
 * executeBindings() binds nothing, so setting it changes no view.
 */
public class SurveyIntroBinding extends SurveyBaseBinding  {

    public SurveyIntroBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are thirteen slots: 0 is the root and 2 to 12 come from VIEW_IDS. Slot 1 has no id
        // entry, so mapBindings can fill it only from a binding tag on that view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, VIEW_IDS));
    }
    private SurveyIntroBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow SurveyBaseBinding's order. Slot 5 (R.id.bountyAmount) comes first, slot
        // 1 is fourth as the ConstraintLayout, and the toolbar include from slot 2 is eleventh.
        super(bindingComponent, root, 0
                , (TextView) bindings[5]
                , (ImageView) bindings[3]
                , (TextView) bindings[11]
                , (ConstraintLayout) bindings[1]
                , (RecyclerView) bindings[8]
                , (PrimaryButton) bindings[12]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , bindings[2] != null ? ToolbarBinding.bind((View) bindings[2]) : null
                , (ImageView) bindings[6]
        );
        // The root at slot 0 must be a FrameLayout.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tag on the slot 1 view once it has been mapped.
        this.contentLayout.setTag(null);
        // Tags the root so this binding can be found from the view.
        setRootTag(root);
        // Flags drop from the field's -1 to 0x2, so hasPendingBindings() reports pending work until executeBindings() clears
        // them.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 8 is accepted, and its value must be a SurveyFlowPresenter or the cast throws;
        // other ids return false.
        if (8 == variableId) {
            setViewModel((SurveyFlowPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setViewModel(SurveyFlowPresenter viewModel) {
        this.viewModel = viewModel;
    }

    private static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.toolbar, 2);
        VIEW_IDS.put(R.id.imageView, 3);
        VIEW_IDS.put(R.id.survey_duration, 4);
        VIEW_IDS.put(R.id.bountyAmount, 5);
        VIEW_IDS.put(R.id.vertical_divider, 6);
        VIEW_IDS.put(R.id.survey_headline, 7);
        VIEW_IDS.put(R.id.recycler_view_survey_instructions, 8);
        VIEW_IDS.put(R.id.survey_length_duration_label, 9);
        VIEW_IDS.put(R.id.survey_reward_label, 10);
        VIEW_IDS.put(R.id.no_thanks_button, 11);
        VIEW_IDS.put(R.id.startSurveyButton, 12);
    }
    private final FrameLayout rootLayout;
    /**
     * Starts at -1. invalidateAll() in the constructor sets it to 0x2, and executeBindings() sets
     * it to 0.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
