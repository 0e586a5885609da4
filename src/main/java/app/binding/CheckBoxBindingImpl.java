/*
 * Binds a single checkbox, which is itself the layout root, to three variables: a tag, a checked
 * flag and label text. Each setter stores its value, sets its own dirty bit and requests a rebind.
 * executeBindings() then snapshots and clears the bits and pushes only the values whose bits were
 * set. invalidateAll() sets a fourth bit that every mask includes, which forces all three through.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;

public class CheckBoxBindingImpl extends BaseCheckBoxBinding {

    /**
     * Null because no child is looked up by id. The only view is the root, found at index 0 of a
     * one-slot array.
     */
    private static final SparseIntArray viewIds = null;

    /**
     * Starts with every bit set, so hasPendingBindings() is true until the first executeBindings()
     * pass.
     */
    private long dirtyFlags = -1;

    private final AppCompatCheckBox checkBox;

    public CheckBoxBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, null, viewIds));
    }

    private CheckBoxBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        checkBox = (AppCompatCheckBox) bindings[0];
        // Clears the tag the layout used for mapping, and setRootTag then ties the root view back
        // to this binding.
        checkBox.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Stores the bound tag value. It reaches the checkbox's own tag in executeBindings().
     */
    public void setTag(String tag) {
        this.tag = tag;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock. A setter that runs during this pass
        // therefore marks a bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String tag = this.tag;
        boolean checked = false;
        Boolean Checked = this.checked;
        String text = this.text;

        // Each mask pairs one setter bit with the 0x8 bit. For example, setChecked() alone leaves
        // 0x2, so only checkedFlag is non-zero and only the checked state is written.
        long tagFlag = dirtyFlags & 0x9L;
        long checkedFlag = dirtyFlags & 0xaL;
        if (checkedFlag != 0) {
            // safeUnbox turns a null Boolean into false.
            checked = safeUnbox(Checked);
        }
        long textFlag = dirtyFlags & 0xcL;

        if (checkedFlag != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(checkBox, checked);
        }
        if (tagFlag != 0) {
            checkBox.setTag(tag);
        }
        if (textFlag != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(checkBox, text);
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
        // Variable ids 7, 5 and 6 match the ids each setter passes to notifyPropertyChanged(). Any
        // other id returns false.
        boolean variableSet = true;
        if (7 == variableId) {
            setTag((String) variable);
        }
        else if (5 == variableId) {
            setChecked((Boolean) variable);
        }
        else if (6 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone satisfies all three masks in executeBindings().
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public void setChecked(Boolean Checked) {
        this.checked = Checked;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setText(String Text) {
        this.text = Text;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
