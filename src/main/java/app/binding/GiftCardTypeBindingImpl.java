/*
 * Binds a gift-card type layout that has no bindable variables. The constructor maps the view tree
 * into a three-slot array, hands the RecyclerView to the parent and binds the included toolbar.
 * The dirty flag only tracks the initial full bind, so executeBindings just clears it and
 * setVariable accepts any id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrelor.rewards.R;

public class GiftCardTypeBindingImpl extends AbstractGiftCardTypeBinding {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the RecyclerView's id to slot 2 of the bindings array; the constructor reads slots
        // 0 and 1 as the root layout and the toolbar.
        sViewsWithIds.put(R.id.giftCardTypeRV, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final ToolbarBinding mboundView1;

    public GiftCardTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private GiftCardTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // The toolbar is bound only if slot 1 was filled, so mboundView1 may be null.
        this.mboundView1 = bindings[1] != null ? ToolbarBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id although nothing is stored, so a caller never gets an
        // unknown-variable result.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
