/*
 * Binds the progress result layout. The constructor resolves eleven slots from the inflated root,
 * binds the toolbar include, and hands the views to ProgressMeterBinding in that class's parameter
 * order. No view takes a value from the model: executeBindings only clears the dirty flags, and
 * setMeterViewModel stores the MeterViewModel without marking anything dirty or requesting a
 * rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.rewards.MeterViewModel;

import com.calrelor.mpa.shared.widgets.MeterAnimationView;
import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.rewards.R;

public class ProgressResultBindingImpl extends ProgressMeterBinding {
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final RelativeLayout mboundView0;

    static {
        // Every slot except the root at 0 is found by id, from the toolbar at 1 to the main button
        // at 10.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.topContainer, 2);
        sViewsWithIds.put(R.id.titleLabel, 3);
        sViewsWithIds.put(R.id.subtitleLabel, 4);
        sViewsWithIds.put(R.id.animationContainer, 5);
        sViewsWithIds.put(R.id.animationView, 6);
        sViewsWithIds.put(R.id.bottomContainer, 7);
        sViewsWithIds.put(R.id.bodyLabel, 8);
        sViewsWithIds.put(R.id.footerLabel, 9);
        sViewsWithIds.put(R.id.mainButton, 10);
    }

    public ProgressResultBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, null, sViewsWithIds));
    }

    private ProgressResultBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the parent constructor's order rather than slot order, so slot 5 comes
        // first and slot 2 last. A change on either side needs the other to match.
        super(bindingComponent, view, 0, (FrameLayout) bindings[5], (MeterAnimationView) bindings[6], (TextView) bindings[8], (LinearLayout) bindings[7], (TextView) bindings[9], (PrimaryButton) bindings[10], (TextView) bindings[4], (TextView) bindings[3], bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null, (LinearLayout) bindings[2]);
        this.dirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Id 8 is the only variable accepted, and it routes to setMeterViewModel.
        if (8 != i) {
            return false;
        }
        setMeterViewModel((MeterViewModel) obj);
        return true;
    }

    /**
     * Setting bit 2 and calling requestRebind keeps hasPendingBindings true until executeBindings
     * clears the flags.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public void setMeterViewModel(MeterViewModel meterViewModel) {
        this.viewModel = meterViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
