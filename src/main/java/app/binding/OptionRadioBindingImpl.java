/*
 * Binds a single radio button to three values: checked state, label text and tag. Each setter
 * stores its value, sets its own dirty bit (tag 1, checked 2, label 4), notifies observers and
 * requests a rebind. executeBindings later reads and clears the bits under the lock. It then
 * updates only the parts of the button whose bit is set, or all of them when invalidateAll has set
 * the full-rebind bit 8.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class OptionRadioBindingImpl extends AbstractOptionBinding {
    /**
     * No view needs an id lookup, because the button itself is the root at slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long dirtyFlags;
    private final AppCompatRadioButton mboundView0;

    public OptionRadioBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, null, sViewsWithIds));
    }

    private OptionRadioBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.dirtyFlags = -1;
        AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) bindings[0];
        this.mboundView0 = appCompatRadioButton;
        appCompatRadioButton.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String tag = this.tagValue;
        Boolean checkedValue = this.checked;
        String label = this.labelText;
        // Each mask combines one setter's bit with bit 8, so a full rebind refreshes everything.
        // Example: after only setChecked, flags is 2; 2&10 updates the checked state, while 2&9
        // and 2&12 are zero, so the tag and text are left alone.
        long tagDirty = flags & 9;
        long checkedDirty = flags & 10;
        // safeUnbox turns a null Boolean into false, so an unset checked value unchecks the
        // button.
        boolean isChecked = checkedDirty != 0 ? ViewDataBinding.safeUnbox(checkedValue) : false;
        if (checkedDirty != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView0, isChecked);
        }
        if (tagDirty != 0) {
            this.mboundView0.setTag(tag);
        }
        if ((flags & 12) != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, label);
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
        // Ids 7, 5 and 6 route to the tag, checked and label setters. Any other id returns false.
        if (7 == i) {
            setTagValue((String) obj);
        } else if (5 == i) {
            setChecked((Boolean) obj);
        } else if (6 != i) {
            return false;
        } else {
            setLabelText((String) obj);
        }
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
