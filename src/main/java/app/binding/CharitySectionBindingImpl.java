/*
 * Binds a charity selection layout. The constructor resolves the root, an included toolbar and two
 * RecyclerViews from the inflated view, and the remaining methods track a dirty-flag word under a
 * lock. No view takes a value from the presenter: executeBindings only clears the flags, and
 * setViewModel stores the presenter without marking anything dirty.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import charities.CharitySelectionPresenter;

import com.calrelor.rewards.R;

public class CharitySectionBindingImpl extends AbstractCharityBinding {
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final LinearLayout mboundView0;
    private final ToolbarBinding mboundView1;

    static {
        // Maps the two list ids to slots 2 and 3 of the bindings array. The constructor casts slot
        // 3 to charityList and slot 2 to sectionList.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.sectionRV, 2);
        sViewsWithIds.put(R.id.charityRV, 3);
    }

    public CharitySectionBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The array has four slots: the root at 0, the toolbar include at 1, and the two lists at
        // 2 and 3.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    private CharitySectionBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (RecyclerView) bindings[3], (RecyclerView) bindings[2]);
        this.dirtyFlags = -1;
        // The toolbar include may be absent, so it is bound only when found.
        this.mboundView1 = bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null;
        this.mboundView0 = (LinearLayout) bindings[0];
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
        // Id 8 is the only variable accepted. Any other id returns false, which tells the caller
        // the variable was not consumed.
        if (8 != i) {
            return false;
        }
        setViewModel((CharitySelectionPresenter) obj);
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public void setViewModel(CharitySelectionPresenter charitySelectionPresenter) {
        this.viewModel = charitySelectionPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
