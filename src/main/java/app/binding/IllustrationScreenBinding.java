/*
 * Maps the inflated mode-illustration layout into five slots, passes four views to the base class
 * and keeps the root ConstraintLayout itself. The dirty flags only record that a pass is pending;
 * executeBindings() clears them and touches no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.maintenance.MaintenanceViewModel;
import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.rewards.R;

/**
 * Binds the mode-illustration screen. Setting the view model only stores it; executeBindings() binds nothing.
 */
public class IllustrationScreenBinding extends IllustrationBinding  {

    public IllustrationScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are five slots: 0 is the root and 1 to 4 come from VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }
    private IllustrationScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: bodyText is slot 3 (R.id.body), headerText is
        // slot 2, illustrationImage is slot 1 and testButton is slot 4.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
                , (PrimaryButton) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2, so hasPendingBindings() stays true until the scheduled pass runs
        // executeBindings().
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
        // Id 8 is the only variable accepted, and the value must be a MaintenanceViewModel or the
        // cast throws ClassCastException. Other ids return false.
        if (8 == variableId) {
            setViewModel((MaintenanceViewModel) variable);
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

    public void setViewModel(MaintenanceViewModel viewModel) {
        this.modeViewModel = viewModel;
    }

    private static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.mode_illustration, 1);
        VIEW_IDS.put(R.id.header, 2);
        VIEW_IDS.put(R.id.body, 3);
        VIEW_IDS.put(R.id.testMaintenanceButton, 4);
    }
    private final ConstraintLayout rootLayout;
    /**
     * Begins at -1; the constructor lowers it to 0x2, and each executeBindings() lowers it to 0.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
