/*
 * Binds a screen whose title and description come from a CongratsViewModel and whose action button
 * calls the model's onDone. setViewModel() raises dirty bit 0x1 and invalidateAll() raises 0x2.
 * executeBindings() refreshes both texts on either bit but installs the click listener only on
 * 0x2. Because the listener reads viewModel at click time, replacing the model needs no new
 * listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.rewards.congrats.CongratsViewModel;
import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.rewards.R;
import app.callback.BindingClickListener;

public class TitledImageScreenBinding extends TitledImageBinding implements BindingClickListener.Listener {

    public TitledImageScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are seven slots: 0 is the root and 4 to 6 come from VIEW_IDS. Slots 1 to 3 have no
        // id entry, so they come from binding tags on those views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
    }
    private TitledImageScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (ImageView) bindings[6]
                , (PrimaryButton) bindings[3]
                , (TextView) bindings[5]
                , bindings[4] != null ? ToolbarBinding.bind((View) bindings[4]) : null
        );
        // Clears the tags that mapBindings read for slots 2, 1 and 3.
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        this.actionButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Only one listener exists, so onClick ignores sourceId and always calls onDone.
        clickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // Copied to a local so that the null check and the onDone call use the same reference.
        CongratsViewModel congratsViewModel = viewModel;
        boolean viewModelJavaLangObjectNull = (congratsViewModel) != null;
        if (viewModelJavaLangObjectNull) {
            congratsViewModel.onDone();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CongratsViewModel congratsViewModel = viewModel;
        // Mask 0x3 covers both bits. After a setViewModel() call that follows the first pass, the
        // flags are 0x1, so the texts refresh but the listener is left alone.
        long viewModelDirtyFlags = dirtyFlags & 0x3L;
        java.lang.String viewModelCongratsMessage = null;
        java.lang.String viewModelFooterText = null;

        // With a null model, both strings stay null and both texts are set to null, which blanks
        // the title and the description.
        if (viewModelDirtyFlags != 0 && congratsViewModel != null) {
            viewModelCongratsMessage = congratsViewModel.getCongratsMessage();
            viewModelFooterText = congratsViewModel.getFooterText();
        }
        if (viewModelDirtyFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelFooterText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelCongratsMessage);
        }
        // Only invalidateAll() sets 0x2, so the listener is installed once per full invalidation.
        if ((dirtyFlags & 0x2) != 0) {
            this.actionButton.setOnClickListener(clickListener);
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
        boolean variableSet = true;
        // Id 8 is the only variable accepted; other ids return false.
        if (8 == variableId) {
            setViewModel((CongratsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setViewModel(CongratsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Raises 0x1 so the next pass reloads both texts from this model.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 8 changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }


    private static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.toolbar, 4);
        VIEW_IDS.put(R.id.titleLabel, 5);
        VIEW_IDS.put(R.id.imageView, 6);
    }
    private final View.OnClickListener clickListener;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
