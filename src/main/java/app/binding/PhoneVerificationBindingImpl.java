/*
 * Binds the phone verification layout and turns clicks on its submit button and logo image into
 * calls on PhoneVerificationViewModel. The constructor resolves the views, then creates two
 * BindingClickListener instances that call back into onClick with ids 1 and 2. executeBindings
 * attaches them on a full rebind. setViewModel marks bit 1, but only bit 2 triggers the
 * attachment. Because the listeners read viewModel at click time, a later model change takes
 * effect without reattaching them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import app.callback.BindingClickListener;

import com.calrelor.mpa.flow.phoneVerification.PhoneVerificationViewModel;
import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.rewards.R;

public class PhoneVerificationBindingImpl extends PhoneVerificationBinding implements BindingClickListener.Listener {
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final RelativeLayout mboundView0;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Only the toolbar include needs an id lookup, and it fills slot 3. The root, submit
        // button and logo image occupy slots 0, 1 and 2.
        sparseIntArray.put(R.id.toolbar, 3);
    }

    public PhoneVerificationBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    private PhoneVerificationBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (PrimaryButton) bindings[1], (ImageView) bindings[2], bindings[3] != null ? ToolbarBinding.bind((View) bindings[3]) : null);
        this.dirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.submitButton.setTag(null);
        this.logoImage.setTag(null);
        setRootTag(view);
        // The listeners are created before invalidateAll, so they exist when the first
        // executeBindings attaches them.
        this.mCallback1 = new BindingClickListener(this, 1);
        this.mCallback2 = new BindingClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void onClick(int i, View view) {
        // Both ids call submitPayoutRequest. A null viewModel makes the click do nothing instead
        // of throwing.
        if (i == 1) {
            PhoneVerificationViewModel phoneVerificationViewModel = this.viewModel;
            if ((phoneVerificationViewModel != null ? 1 : 0) != 0) {
                phoneVerificationViewModel.submitPayoutRequest();
            }
        } else if (i == 2) {
            PhoneVerificationViewModel phoneVerificationViewModel2 = this.viewModel;
            if ((phoneVerificationViewModel2 != null ? 1 : 0) != 0) {
                phoneVerificationViewModel2.submitPayoutRequest();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 2 comes only from invalidateAll, which the constructor calls. The listeners are
        // therefore attached on the first bind and again after any later invalidateAll.
        if ((flags & 2) != 0) {
            this.submitButton.setOnClickListener(this.mCallback1);
            this.logoImage.setOnClickListener(this.mCallback2);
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
        if (8 != i) {
            return false;
        }
        setViewModel((PhoneVerificationViewModel) obj);
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public void setViewModel(PhoneVerificationViewModel phoneVerificationViewModel) {
        this.viewModel = phoneVerificationViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
