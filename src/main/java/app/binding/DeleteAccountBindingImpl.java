/*
 * Binds the delete-account layout. The constructor resolves eight slots from the inflated root
 * through an id table and hands the views, with a bound toolbar include, to
 * AbstractDeleteAccountBinding. The dirty-flag methods keep the usual cycle, but no view takes a
 * value from the presenter, and setViewModel only stores it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calrelor.mpa.flow.root.me.DeleteAccountPresenter;
import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.rewards.R;

public class DeleteAccountBindingImpl extends AbstractDeleteAccountBinding {
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final RelativeLayout mboundView0;

    static {
        // The ids fill slots 2 to 7, which the constructor reads by exactly these indices. Slots 0
        // and 1 are found without this table.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.deleteAccountBulletList, 3);
        sViewsWithIds.put(R.id.emailInputLayout, 4);
        sViewsWithIds.put(R.id.email, 5);
        sViewsWithIds.put(R.id.deleteButtonContainer, 6);
        sViewsWithIds.put(R.id.deleteAccountButton, 7);
    }

    public DeleteAccountBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, null, sViewsWithIds));
    }

    private DeleteAccountBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The root at slot 0 is the ScrollView, exposed as scrollViewRoot. The RelativeLayout at
        // slot 1 stays private as mboundView0.
        super(bindingComponent, view, 0, (TextView) bindings[3], (PrimaryButton) bindings[7], (ScrollView) bindings[0], (FrameLayout) bindings[6], (TextInputEditText) bindings[5], (TextInputLayout) bindings[4], bindings[2] != null ? ToolbarBinding.bind((View) bindings[2]) : null);
        this.dirtyFlags = -1;
        this.scrollViewRoot.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[1];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only id 8, the presenter, is accepted. The cast throws ClassCastException if a different
        // type is passed under that id.
        if (8 != i) {
            return false;
        }
        setViewModel((DeleteAccountPresenter) obj);
        return true;
    }

    /**
     * Sets bit 2 and schedules a rebind. Because executeBindings applies nothing, the rebind only
     * clears the flag again.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public void setViewModel(DeleteAccountPresenter deleteAccountPresenter) {
        this.viewModel = deleteAccountPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
