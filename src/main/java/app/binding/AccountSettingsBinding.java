/*
 * Maps the inflated account settings layout into twelve slots and hands eleven of them to the base
 * class; slot 0 is the root FrameLayout. The dirty flags only track whether a pass is pending, and
 * executeBindings() clears them without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calrelor.mpa.flow.root.me.AccountDetailsViewModel;
import com.calrelor.rewards.R;

/**
 * Binds the account settings screen. The view model is only stored: no dirty bit is raised and executeBindings()
 * binds nothing, so row texts are not filled here.
 */
public class AccountSettingsBinding extends AccountSettingsBaseBinding {
    public AccountSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are twelve slots: index 0 is the root and 1 to 11 come from VIEW_IDS. A slot whose
        // view is not found stays null, which the include checks below guard against.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, VIEW_IDS));
    }

    private AccountSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, the first
        // argument, changeCellPhoneRow, is slot 8, which VIEW_IDS maps from R.id.changeCellPhone.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[9]
                , bindings[1] != null ? InputBlockingBinding.bind((View) bindings[1]) : null
                , (TextView) bindings[11]
                , bindings[2] != null ? ToolbarBinding.bind((View) bindings[2]) : null
        );
        // The root sits at slot 0 and must be a FrameLayout, or this cast throws.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so the binding can be found from the view.
        setRootTag(root);
        // Replaces the initial -1 flags with 0x2 and schedules a pass, which zeroes them.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so clearing the flags is the whole pass; afterwards
        // hasPendingBindings() reports false.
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
        // Id 8 is the only variable accepted. Any other id returns false, so the caller can tell
        // the variable was not set.
        if (8 == variableId) {
            setAccountViewModel((AccountDetailsViewModel) variable);
        } else {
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

    public void setAccountViewModel(AccountDetailsViewModel accountViewModel) {
        this.accountViewModel = accountViewModel;
    }

    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.inputBlocking, 1);
        VIEW_IDS.put(R.id.toolbar, 2);
        VIEW_IDS.put(R.id.firstNameButton, 3);
        VIEW_IDS.put(R.id.firstName, 4);
        VIEW_IDS.put(R.id.contactEmailButton, 5);
        VIEW_IDS.put(R.id.currentEmail, 6);
        VIEW_IDS.put(R.id.changePassword, 7);
        VIEW_IDS.put(R.id.changeCellPhone, 8);
        VIEW_IDS.put(R.id.formattedCellPhoneNumber, 9);
        VIEW_IDS.put(R.id.deleteAccount, 10);
        VIEW_IDS.put(R.id.signOut, 11);
    }

    private final FrameLayout rootLayout;
    /**
     * Starts at -1 (every bit set) and is lowered to 0x2 by the constructor's invalidateAll()
     * call.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
