/*
 * Maps the inflated change-password layout into eight slots, passes seven views and included
 * bindings up to FormBaseBinding, and keeps the root FrameLayout. The dirty flags only mark a
 * pending pass, which clears them without binding any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import app.help.ChangePasswordViewModel;
import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.rewards.R;

/**
 * Binds the change-password form. The view model is only stored; no dirty bit is raised and executeBindings()
 * binds nothing from it.
 */
public class PasswordFormBinding extends FormBaseBinding  {

    public PasswordFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are eight slots: 0 is the root and 1 to 7 come from VIEW_IDS. A slot whose id is
        // not found stays null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, VIEW_IDS));
    }
    private PasswordFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in FormBaseBinding's order, not slot order. The current-password field
        // (slot 6) and its layout (slot 5) come first, then the input-blocking include, the
        // new-password pair, the save button and the toolbar include.
        super(bindingComponent, root, 0
                , (TextInputEditText) bindings[6]
                , (TextInputLayout) bindings[5]
                , bindings[1] != null ? InputBlockingBinding.bind((View) bindings[1]) : null
                , (TextInputEditText) bindings[4]
                , (TextInputLayout) bindings[3]
                , (PrimaryButton) bindings[7]
                , bindings[2] != null ? ToolbarBinding.bind((View) bindings[2]) : null
        );
        // The root must be a FrameLayout; otherwise the cast fails.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Lowers the flags from -1 to 0x2 and schedules the pass that zeroes them.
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
        // Only id 8 is accepted, and its value must be a ChangePasswordViewModel; other ids return
        // false.
        if (8 == variableId) {
            setViewModel((ChangePasswordViewModel) variable);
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

    public void setViewModel(ChangePasswordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    private static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.inputBlocking, 1);
        VIEW_IDS.put(R.id.toolbar, 2);
        VIEW_IDS.put(R.id.newPasswordInputLayout, 3);
        VIEW_IDS.put(R.id.newPassword, 4);
        VIEW_IDS.put(R.id.currentPasswordInputLayout, 5);
        VIEW_IDS.put(R.id.currentPassword, 6);
        VIEW_IDS.put(R.id.saveChangesButton, 7);
    }
    private final FrameLayout rootLayout;
    /**
     * Stays nonzero until the first executeBindings(), so hasPendingBindings() is true right after
     * construction.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
