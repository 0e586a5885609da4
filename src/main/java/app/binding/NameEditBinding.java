/*
 * Binds an UpdateFirstNameViewModel to the first-name layout. setViewModel stores the model and
 * sets bit 0x1, and executeBindings later puts the model's first name into the input's hint, using
 * a placeholder string when the name is null. Bit 0x2, set by invalidateAll, also attaches a
 * BindingClickListener to the submit button. Clicks then reach onClick, which calls saveFirstName
 * on the current model if there is one. dirtyFlags is always read and written under the object's
 * lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrelor.mpa.flow.root.me.UpdateFirstNameViewModel;
import com.calrelor.mpa.shared.widgets.NonEmojiEditText;
import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.rewards.R;

import app.callback.BindingClickListener;

public class NameEditBinding extends NameEditBaseBinding
        implements
        BindingClickListener.Listener {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Only the toolbar is mapped by id; mapBindings fills slots 0 to 2 (root, input, button)
        // without an entry here.
        VIEW_IDS.put(R.id.toolbar, 3);
    }

    private final RelativeLayout rootLayout;

    // 0x1: view model changed, 0x2: full rebind requested.
    private long dirtyFlags = -1;

    public NameEditBinding(DataBindingComponent component, View root) {
        // 4 slots: root, input, button and toolbar.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, VIEW_IDS));
    }

    private NameEditBinding(DataBindingComponent component,
            View root, Object[] bindings) {
        super(component, root, 0,
                (PrimaryButton) bindings[2],
                (NonEmojiEditText) bindings[1],
                bindings[3] != null ? ToolbarBinding.bind((View) bindings[3]) : null);
        this.submitButton.setTag(null);
        this.firstNameInput.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Created once here; executeBindings attaches it to the submit button whenever bit 0x2 is
        // set. The 1 comes back to onClick as flag, which does not read it.
        clickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int flag, View sourceView) {
        // The field is read once, so the null check and the call use the same reference; a click
        // with no model set does nothing.
        UpdateFirstNameViewModel viewModel1 = viewModel;

        boolean viewModelNotNull1 = (viewModel1 != null);
        if (viewModelNotNull1) {
            viewModel1.saveFirstName();
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 asks for the full bind, including the click listener; since the hint code tests
            // 0x3, which covers both bits, the hint is refreshed as well.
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
            // 8 is the only id that takes the view model; any other id returns false, telling the
            // caller the variable was not used.
            case 8:
                setViewModel((UpdateFirstNameViewModel) variable);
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
            // The flags are copied and cleared under the lock, so bits set by setViewModel while
            // this pass runs are kept for the next pass rather than lost.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        UpdateFirstNameViewModel viewModel1 = viewModel;
        java.lang.String viewModelFirstName = null;
        java.lang.String viewModelFirstNameAndroidStringsFirstNameFieldPlaceHolderSignInFirstNameFirstNameInputJavaLangStringViewModelFirstName = null;
        boolean viewModelFirstNameJavaLangStringNull = false;

        // Either bit, model changed or full rebind, makes the hint be recomputed. For example,
        // after setViewModel alone dirtyFlagsLocal is 0x1, and 0x1 & 0x3 = 1, so this runs, while
        // the listener branch below, which tests 0x2, is skipped.
        if ((dirtyFlagsLocal & 0x3L) != 0) {

            // With no model set, viewModelFirstName stays null, so the hint becomes the
            // placeholder.
            if (viewModel1 != null) {
                viewModelFirstName = viewModel1.getFirstName();
            }
            viewModelFirstNameJavaLangStringNull = (viewModelFirstName) == (null);

            if ((dirtyFlagsLocal & 0x3L) != 0) {
                // Adds 0x8 when the name is null and 0x4 otherwise; no later step in this method
                // reads these bits.
                dirtyFlagsLocal |= viewModelFirstNameJavaLangStringNull ? 0x8L : 0x4L;
            }
        }

        if ((dirtyFlagsLocal & 0x3L) != 0) {
            // Without a first name the hint falls back to the placeholder text.
            viewModelFirstNameAndroidStringsFirstNameFieldPlaceHolderSignInFirstNameFirstNameInputJavaLangStringViewModelFirstName = viewModelFirstNameJavaLangStringNull ? this.firstNameInput.getResources().getString(R.string.firstNameFieldPlaceHolderSignInFirstName) : viewModelFirstName;
        }

        if ((dirtyFlagsLocal & 0x2) != 0) {
            this.submitButton.setOnClickListener(clickListener);
        }

        if ((dirtyFlagsLocal & 0x3L) != 0) {
            this.firstNameInput.setHint(viewModelFirstNameAndroidStringsFirstNameFieldPlaceHolderSignInFirstNameFirstNameInputJavaLangStringViewModelFirstName);
        }
    }

    /**
     * The hint changes only when the next executeBindings runs, which requestRebind schedules;
     * notifyPropertyChanged(8) tells listeners that property 8 changed.
     */
    public void setViewModel(UpdateFirstNameViewModel viewModel1) {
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
