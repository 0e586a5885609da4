/*
 * Concrete binding for the error page layout, with no variables or observed fields. The public
 * constructor has mapBindings collect the views into an array using the id-to-slot table. The
 * private constructor hands those slots to the base, keeps the root layout and marks the binding
 * dirty. Binding work only resets the dirty flags, so this class never writes to the views.
 */
package app.binding;

import android.view.View;

import com.calrelor.rewards.R;

public class ErrorPageBinding extends ErrorPageBindingBase {

 /**
  * Maps view ids to array slots for mapBindings; slot 0 is kept for the root, so ids start at 1.
  * For example the try-again button lands in slot 3 and is cast to PrimaryButton.
  */
 private static final android.util.SparseIntArray indexByViewId;
  static {
    indexByViewId = new android.util.SparseIntArray();
        indexByViewId.put(R.id.toolbar, 1);
        indexByViewId.put(R.id.centerSpace, 2);
        indexByViewId.put(R.id.tryAgainButton, 3);
        indexByViewId.put(R.id.errorMessageBody, 4);
        indexByViewId.put(R.id.errorMessageTitle, 5);
        indexByViewId.put(R.id.errorIllustration, 6);
  }
    

    // views
    private final android.widget.RelativeLayout rootLayout;

  private long dirtyFlags = -1L;

    public ErrorPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
  // 7 is the slot count: the root plus the six mapped ids.
  this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, indexByViewId));
  }
    private ErrorPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.legacy.widget.Space) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null
            , (com.calrelor.mpa.shared.widgets.PrimaryButton) bindings[3]
            );
        // Slot 0 holds the root view itself; its tag is cleared before setRootTag ties this
        // binding to root.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Accepts any index and ignores the value, since this layout declares no variables.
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
