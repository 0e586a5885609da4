/*
 * Maps the inflated web view layout into three slots, hands the Toolbar and WebView to the base
 * class and keeps the root ConstraintLayout. It has no variables, so the binding pass only clears
 * its dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calrelor.rewards.R;

public class WebViewScreenBinding extends WebViewBinding  {

    public WebViewScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are three slots: 0 is the root, and 1 and 2 come from VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }
    private WebViewScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (WebView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // No variables are declared; every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }
    public void invalidateAll() {
        synchronized (this) {
            // Only a nonzero value matters here, since executeBindings() reads no bits before
            // clearing them.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    private static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.webView, 2);
    }
    private final ConstraintLayout rootLayout;
    /**
     * Begins at -1 and becomes 0x1 once the constructor calls invalidateAll().
     */
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
