/*
 * Binds a layout with an action button, overlay image and toolbar, and wires the button's click to
 * a sign-out controller. The constructor creates one BindingClickListener with source id 1 and
 * calls invalidateAll, and the first executeBindings pass attaches that listener to the button.
 * Clicks arrive through onClick, which reads the view model at click time, so a controller set
 * after binding still receives them.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.BindingClickListener;

import com.calrelor.rewards.R;

public class PrimaryButtonOverlayBindingImpl extends AbstractHeaderBinding implements BindingClickListener.Listener {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is the action button, slot 2 the toolbar and slot 3 the overlay image, matching
        // the casts passed to the parent.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.primaryButtonOverlay, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public PrimaryButtonOverlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private PrimaryButtonOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.calrelor.mpa.shared.widgets.PrimaryButton) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , bindings[2] != null ? ToolbarBinding.bind((android.view.View) bindings[2]) : null
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (8 == variableId) {
            // Id 8 must carry a sign-out controller; a value of another type throws a
            // ClassCastException at this cast.
            setViewModel((app.help.SignOutController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.help.SignOutController ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // This sets bit 0, but executeBindings only tests bit 1 (0x2), so changing the
            // controller leaves the button alone; onClick picks up the new value itself.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(mCallback2);
        }
    }

    // Listener Stub Implementations

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // ViewModel
        app.help.SignOutController viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A null controller makes the click do nothing instead of throwing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.signOut();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
