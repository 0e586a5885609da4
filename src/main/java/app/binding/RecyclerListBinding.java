/*
 * Concrete binding for a list layout. Its RecyclerView goes to ListBindingBase, while the included
 * toolbar is kept in a private field of this class. VIEW_IDS maps only the RecyclerView;
 * mapBindings fills slot 0 for the root and slot 1 for the toolbar without an entry here. No
 * variables are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelor.rewards.R;

public class RecyclerListBinding extends ListBindingBase {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.recyclerView, 2);
    }

    /**
     * Private, unlike the public toolbarInclude fields in the other bindings; it is null when slot
     * 1 is empty.
     */
    private final ToolbarBinding toolbarInclude;

    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public RecyclerListBinding(DataBindingComponent component, View root) {
        // 3 slots: root, toolbar and list.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, VIEW_IDS));
    }

    private RecyclerListBinding(DataBindingComponent component,
            View root, Object[] bindings) {
        super(component, root, 0,
                (RecyclerView) bindings[2]);
        // The null check keeps ToolbarBinding.bind from being called with null.
        this.toolbarInclude = bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null;
        this.rootLayout = (LinearLayout) bindings[0];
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        // Accepts every id without storing it.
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
