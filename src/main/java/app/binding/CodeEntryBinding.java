/*
 * Binds the code-entry layout. The public constructor scans the root view into a six-slot array,
 * and the private one casts the slots into the base fields plus an optional toolbar binding, then
 * marks everything dirty. Rebinding only clears the dirty flag.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;
import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.rewards.R;

public class CodeEntryBinding extends BaseCodeEntryBinding   {
    private static final android.util.SparseIntArray viewIndexes = new android.util.SparseIntArray();

    // view id -> index in the bindings array
    static {
        viewIndexes.put(R.id.subHeaderLabel, 2);
        viewIndexes.put(R.id.codeInput, 3);
        viewIndexes.put(R.id.resendtextButtonTextEnterConfirmationCode, 4);
        viewIndexes.put(R.id.confimCodeButtonTextEnterConfirmationCode, 5);
    }
    
    private final RelativeLayout rootLayout;
    private final ToolbarBinding includedBinding;

    /**
     * -1 sets every bit, so hasPendingBindings reports true even before invalidateAll runs.
     */
    private long dirtyFlags = -1;
    
    public CodeEntryBinding(DataBindingComponent bindingComponent, View root) {
        // Size 6 gives slot 0 to the root, slot 1 to the toolbar and slots 2 to 5 to the ids in
        // viewIndexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIndexes));
    }
    private CodeEntryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[3]
            , (PrimaryButton) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
        );
        // An empty slot 1 means no toolbar binding is created and the field stays null.
        this.includedBinding = bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null;
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view, and
        // invalidateAll then schedules the first pass.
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
        // Reports every variable id as accepted without storing the value.
        return true;
    }

    
    

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
