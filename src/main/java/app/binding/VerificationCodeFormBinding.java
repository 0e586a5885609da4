/*
 * Concrete binding that fills VerificationCodeBindingBase's four views, with no variables or
 * observed fields. mapBindings builds six slots from the id table. The constructor casts slots 3,
 * 5, 4 and 2 into the base's code input, confirm button, resend and sub-header, and binds the
 * toolbar from slot 1 if a view is there. It then clears the root's tag, tags the root and marks
 * the binding dirty, while executeBindings only resets the flags.
 */
package app.binding;

import android.view.View;

import com.calrelor.rewards.R;

public class VerificationCodeFormBinding extends VerificationCodeBindingBase {

 /**
  * Slot 0 is the root and slot 1 has no id entry. For example the confirm button id maps to slot
  * 5, which becomes confirmCodeButton.
  */
 private static final android.util.SparseIntArray indexByViewId;
  static {
    indexByViewId = new android.util.SparseIntArray();
        indexByViewId.put(R.id.subHeaderLabel, 2);
        indexByViewId.put(R.id.codeInput, 3);
        indexByViewId.put(R.id.resendtextButtonTextEnterVerificationCode, 4);
        indexByViewId.put(R.id.confirmCodeButtonTextEnterVerificationCode, 5);
  }
    

    // views
    private final android.widget.RelativeLayout rootLayout;
    // include
    private final ToolbarBinding toolbarBinding;

  /**
   * Starts with every bit set. The constructor's invalidateAll() then sets it to 0x1.
   */
  private long dirtyFlags = -1L;

    public VerificationCodeFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
  // Array size 6 covers root, toolbar and the four mapped views.
  this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, indexByViewId));
  }
    private VerificationCodeFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.calrelor.mpa.shared.widgets.PrimaryButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
    this.toolbarBinding = bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null;
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
  // Called last so every field exists before requestRebind can schedule executeBindings.
  invalidateAll();
  }
  @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
  @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any dirty bit is set. executeBindings() clears all bits.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
  @Override
    public boolean setVariable(int index, Object value) {
        // Accepts any id and drops the value.
        return true;
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
    requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
