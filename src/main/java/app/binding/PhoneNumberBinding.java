/*
 * Concrete binding for the phone number verification layout, without variables or observed fields.
 * mapBindings fills a 12-slot array from the id table. The private constructor passes the slots to
 * the base in the base's parameter order and binds the included toolbar, and invalidateAll then
 * marks the binding dirty and requests a rebind. executeBindings only clears the flags, so views
 * are not updated from data here.
 */
package app.binding;

import android.view.View;

import com.calrelor.rewards.R;

public class PhoneNumberBinding extends PhoneNumberBindingBase {

 /**
  * Slot 0 is the root, so ids use slots 1 to 11. For example phoneNumberOnFile maps to 6 and
  * reaches the base as a TextInputEditText.
  */
 private static final android.util.SparseIntArray indexByViewId;
  static {
    indexByViewId = new android.util.SparseIntArray();
        indexByViewId.put(R.id.toolbar, 1);
        indexByViewId.put(R.id.bodyLabel, 2);
        indexByViewId.put(R.id.phoneNumberToVerifyContainer, 3);
        indexByViewId.put(R.id.phoneNumberToVerify, 4);
        indexByViewId.put(R.id.phoneNumberOnFileContainer, 5);
        indexByViewId.put(R.id.phoneNumberOnFile, 6);
        indexByViewId.put(R.id.contactSupportContainer, 7);
        indexByViewId.put(R.id.contactSupport, 8);
        indexByViewId.put(R.id.updateCellNumberContainer, 9);
        indexByViewId.put(R.id.updateCellNumber, 10);
        indexByViewId.put(R.id.sendVerificationCodeButton, 11);
  }
    

    // views
    private final android.widget.RelativeLayout rootLayout;

  /**
   * Starts with every bit set. The constructor's invalidateAll() then sets it to 0x1.
   */
  private long dirtyFlags = -1L;

    public PhoneNumberBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
  // 12 slots: the root plus the eleven mapped ids.
  this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, indexByViewId));
  }
    private PhoneNumberBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: bindings[2], the body
        // label, comes first and bindings[11], the send button, eighth. A slot holding the wrong
        // view type throws ClassCastException here while constructing.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.calrelor.mpa.shared.widgets.PrimaryButton) bindings[11]
            , bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
  // Runs last, after every field is set, because it requests a rebind.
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
        // Returns true for any index and keeps nothing.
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
