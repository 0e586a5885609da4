/*
 * Binds an onboarding row's title and subtitle text from a step object. setViewModel() stores the
 * step and marks bit 0x1, invalidateAll() marks 0x2, and executeBindings() reads both strings from
 * the step whenever either bit is set. The step is read only during that pass. Later changes
 * inside the same step object reach the labels only after another setter or invalidateAll() call.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.calrelor.rewards.R;
import app.host.OnBoardingStep;

public class GetStartedBinding extends ExpandableRowBinding {

    /**
     * Views with no binding expression are looked up by id into slots 3 and 4. Slots 1 and 2 hold
     * the two bound text views, and slot 0 holds the root.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.getStartedButton, 3);
        viewIds.put(R.id.relativeLayout, 4);
    }

    private long dirtyFlags = -1;

    private final RelativeLayout rootLayout;

    public GetStartedBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, viewIds));
    }

    private GetStartedBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots follow the base constructor's order: subtitle at 1, button at 3, layout at 4,
        // title at 2.
        super(bindingComponent, view, 0, (TextView) bindings[1], (Button) bindings[3],
                (LinearLayout) bindings[4], (TextView) bindings[2]);
        // Only the views with bound text, plus the root, have their layout tags cleared.
        subtitleText.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        titleText.setTag(null);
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

        OnBoardingStep listPresenter = this.listPresenter;

        String title = null;
        String description = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // With no step set, title and description stay null and both labels are given null.
            if (listPresenter != null) {
                title = listPresenter.getTitle();
                description = listPresenter.getDescription();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleText, description);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, title);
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
        if (8 == variableId) {
            setViewModel((OnBoardingStep) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone covers the 0x3 mask in executeBindings().
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setViewModel(OnBoardingStep ListPresenter) {
        this.listPresenter = ListPresenter;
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
