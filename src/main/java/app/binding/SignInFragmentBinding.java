/*
 * Binds an UpdateEmailViewModel to an email and password form whose outermost view is a
 * ScrollView. The constructor passes eight slots to AccountFormBindingBase and creates a
 * BindingClickListener. On the first executeBindings after invalidateAll sets bit 0x2, that
 * listener is attached to the submit button, and clicks reach onClick, which calls submit on the
 * current model if one is set. setViewModel stores the model and sets bit 0x1, which
 * executeBindings does not turn into any view update.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.rewards.R;

import app.callback.BindingClickListener;
import app.help.UpdateEmailViewModel;

public class SignInFragmentBinding extends AccountFormBindingBase implements BindingClickListener.Listener {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slots 0 to 2 (scroll view, layout, submit button) are filled by mapBindings without an
        // entry here; the toolbar and the four form views are found by these ids.
        VIEW_IDS.put(R.id.toolbar, 3);
        VIEW_IDS.put(R.id.emailInputLayout, 4);
        VIEW_IDS.put(R.id.email, 5);
        VIEW_IDS.put(R.id.passwordInputLayout, 6);
        VIEW_IDS.put(R.id.password, 7);
    }

    private final ScrollView scrollView;

    private final RelativeLayout rootLayout;

    // 0x1: view model changed, 0x2: full rebind requested.
    private long dirtyFlags = -1;

    public SignInFragmentBinding(DataBindingComponent component, View root) {
        // 8 slots, 0 through 7.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, null, VIEW_IDS));
    }

    private SignInFragmentBinding(DataBindingComponent component,
            View root, Object[] bindings) {
        super(component, root, 0,
                (TextInputEditText) bindings[5],
                (TextInputLayout) bindings[4],
                (TextInputEditText) bindings[7],
                (TextInputLayout) bindings[6],
                (PrimaryButton) bindings[2],
                bindings[3] != null ? ToolbarBinding.bind((View) bindings[3]) : null);
        // Two container views: slot 0 is the ScrollView and slot 1 the RelativeLayout.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // The flag 1 comes back to onClick, which ignores it because only one view is
        // clickable.
        clickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int flag, View sourceView) {
        // Read once; with no model set, a click does nothing.
        UpdateEmailViewModel viewModel1 = viewModel;

        boolean viewModelNotNull1 = (viewModel1 != null);
        if (viewModelNotNull1) {
            viewModel1.submit();
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the bit executeBindings checks before attaching the click listener.
            dirtyFlags = 0x2L;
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
        switch (localFieldId) {
            // Id 8 takes the view model; any other id returns false.
            case 8:
                setViewModel((UpdateEmailViewModel) variable);
                return true;
            default:
        }
        return false;
    }

    private final View.OnClickListener clickListener;

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            // Copy and clear under the lock; a setViewModel call during this pass sets 0x1 again
            // for the next one.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }


        // Only a full rebind touches the view; 0x1 alone, from setViewModel, is cleared here with
        // no work.
        if ((dirtyFlagsLocal & 0x2) != 0) {
            this.submitButton.setOnClickListener(clickListener);
        }
    }

    /**
     * onClick reads viewModel at click time, so a new model takes effect on the next click even
     * though no view is rebound.
     */
    public void setViewModel(UpdateEmailViewModel viewModel1) {
        this.viewModel = viewModel1;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
