/*
 * Binds the phone-confirmation layout onto BaseMobileNumberBinding. The public constructor
 * collects a four-slot view array, and the private one resolves the number input, the send button
 * and the toolbar binding, then tags the root and schedules a first bind. Bindings carry no
 * variables, so a rebind just clears dirtyFlags.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;
import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.rewards.R;

public class PhoneConfirmationBinding extends BaseMobileNumberBinding   {

    private static final android.util.SparseIntArray viewIndexes = new android.util.SparseIntArray();

    // view id -> index in the bindings array
    static {
        // The toolbar at index 1 is the view that gets bound as ToolbarBinding.
        viewIndexes.put(R.id.toolbar, 1);
        viewIndexes.put(R.id.mobileNumberInputPlaceholder, 2);
        viewIndexes.put(R.id.sendConfirmationCodeButton, 3);
    }

    private final RelativeLayout rootLayout;
    /**
     * Starting at -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1;
    
    public PhoneConfirmationBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 root, 1 toolbar, 2 number input, 3 send button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIndexes));
    }
    private PhoneConfirmationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The toolbar binding is built inline in the argument list because the base constructor
        // takes it and stores it in a final field. An absent toolbar passes null.
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[2]
            , (PrimaryButton) bindings[3]
            , bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);        invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and ignores the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
