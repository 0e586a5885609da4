/*
 * Concrete binding for the mobile number layout. mapBindings fills a four-slot array from
 * VIEW_IDS, and the private constructor passes those slots to the base fields, wrapping the
 * toolbar view in a ToolbarBinding. No variables are bound, so executeBindings only resets the
 * flag that invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.rewards.R;

public class MobileNumberBinding extends MobileNumberBaseBinding {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.mobileNumberInput, 2);
        // The send-code button is found by the id sendVerificationCodeButton and lands in slot 3.
        VIEW_IDS.put(R.id.sendVerificationCodeButton, 3);
    }

    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1;

    public MobileNumberBinding(DataBindingComponent component, View root) {
        // 4 slots: the root in 0 plus the three mapped views.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, VIEW_IDS));
    }

    private MobileNumberBinding(DataBindingComponent component,
            View root, Object[] bindings) {
        // Slot 1 can be null when mapBindings found no toolbar view; toolbarInclude is then null
        // and ToolbarBinding.bind is never called with null.
        super(component, root, 0,
                (TextInputEditText) bindings[2],
                (PrimaryButton) bindings[3],
                bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        // Accepts every id without storing anything.
        return true;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
