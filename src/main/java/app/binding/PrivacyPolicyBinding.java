/*
 * Concrete binding for the privacy consent layout that only locates its views and binds no data.
 * All six child views are found by id through the map below. executeBindings() has no work beyond
 * clearing the dirty flags, and nothing in this class writes text or listeners to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.rewards.R;

public class PrivacyPolicyBinding extends BasePrivacyPolicyBinding {

    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title, 1);
        viewIds.put(R.id.body, 2);
        viewIds.put(R.id.bodyPrivacyPolicy, 3);
        viewIds.put(R.id.bodyPromptAgree, 4);
        viewIds.put(R.id.continueButton, 5);
        viewIds.put(R.id.notNowButton, 6);
    }

    private long dirtyFlags = -1;

    private final RelativeLayout rootLayout;

    public PrivacyPolicyBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, viewIds));
    }

    private PrivacyPolicyBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the base order (body, privacy policy body, prompt, continue, not now,
        // title), hence slots 2 to 6 and then 1.
        super(bindingComponent, view, 0, (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (PrimaryButton) bindings[5], (PrimaryButton) bindings[6],
                (TextView) bindings[1]);
        rootLayout = (RelativeLayout) bindings[0];
        // Only the root has its tag cleared, because no child view carries a binding expression.
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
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
