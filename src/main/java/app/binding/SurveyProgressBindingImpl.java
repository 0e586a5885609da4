/*
 * Gives typed access to a survey progress screen's views: an animation container and meter view, a
 * bottom container with the main button and labels, and an included toolbar. The constructor maps
 * the tree into an eleven-slot array, passes eight views to the parent and keeps the root, inner
 * layout and toolbar binding itself. setViewModel only stores the presenter; executeBindings binds
 * nothing and just clears the dirty flags.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrelor.rewards.R;

public class SurveyProgressBindingImpl extends AbstractSurveyProgressBinding {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 3 to 10; the constructor reads slots 0, 1 and 2 as the root, the
        // inner linear layout and the toolbar.
        sViewsWithIds.put(R.id.animationContainer, 3);
        sViewsWithIds.put(R.id.animationView, 4);
        sViewsWithIds.put(R.id.bottomContainer, 5);
        sViewsWithIds.put(R.id.footerLabel, 6);
        sViewsWithIds.put(R.id.mainButton, 7);
        sViewsWithIds.put(R.id.titleLabel, 8);
        sViewsWithIds.put(R.id.headerLabel, 9);
        sViewsWithIds.put(R.id.subHeaderLabel, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final ToolbarBinding mboundView2;

    public SurveyProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private SurveyProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order differs from the slot order: header is slot 9, main button
        // slot 7, sub-header slot 10 and title slot 8, so each cast must keep its own slot.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (com.calrelor.mpa.shared.widgets.MeterAnimationView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (com.calrelor.mpa.shared.widgets.PrimaryButton) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The toolbar binding is created only if slot 2 was filled; otherwise mboundView2 stays
        // null.
        this.mboundView2 = bindings[2] != null ? ToolbarBinding.bind((android.view.View) bindings[2]) : null;
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 accepts only a survey home presenter, and a value of another type throws at the
        // cast; other ids return false.
        if (8 == variableId) {
            setViewModel((com.calrelor.mpa.flow.root.survey.SurveyHomePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.calrelor.mpa.flow.root.survey.SurveyHomePresenter ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
