/*
 * Concrete binding for the home layout. The public constructor has ViewDataBinding.mapBindings
 * collect the root and the two views listed in VIEW_IDS into a three-slot array, and the private
 * constructor unpacks it. No variables are bound, so setVariable accepts any id and
 * executeBindings only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.calrelor.rewards.R;

public class HomeBinding extends HomeBaseBinding {

    /**
     * Maps layout ids to slots in the bindings array; slot 0 is reserved for the root, so
     * container goes to 1 and home_navigation to 2.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.container, 1);
        VIEW_IDS.put(R.id.home_navigation, 2);
    }

    private final FrameLayout rootLayout;

    /**
     * Starts at -1, with all bits set; the constructor's invalidateAll then sets it to 1, so it
     * stays nonzero until executeBindings clears it.
     */
    private long dirtyFlags = -1;

    public HomeBinding(DataBindingComponent component, View root) {
        // 3 is the size of the bindings array: the root plus two mapped views.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, VIEW_IDS));
    }

    private HomeBinding(DataBindingComponent component, View root,
            Object[] bindings) {
        super(component, root, 0,
                (FrameLayout) bindings[1],
                (BottomNavigationView) bindings[2]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag associates root with this binding after the root layout's own tag is cleared.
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
        // Returns true for every id, although this layout declares no variables.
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
