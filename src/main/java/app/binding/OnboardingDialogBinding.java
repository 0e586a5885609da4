/*
 * Concrete binding for the onboarding dialog layout, with no bound variables. mapBindings fills a
 * seven-slot array using VIEW_IDS, the private constructor reorders those slots into the base
 * class's parameter order, and the flag methods track only the single invalidate bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.rewards.R;

public class OnboardingDialogBinding extends OnboardingDialogBaseBinding {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slots 1 to 6 hold the mapped views; slot 0 is the root.
        VIEW_IDS.put(R.id.title, 1);
        VIEW_IDS.put(R.id.body, 2);
        VIEW_IDS.put(R.id.body2, 3);
        VIEW_IDS.put(R.id.continueButton, 4);
        VIEW_IDS.put(R.id.chooseSettingButton, 5);
        VIEW_IDS.put(R.id.notNowButton, 6);
    }

    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1;

    public OnboardingDialogBinding(DataBindingComponent component, View root) {
        // 7 slots: the root plus six mapped views.
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, null, VIEW_IDS));
    }

    private OnboardingDialogBinding(DataBindingComponent component,
            View root, Object[] bindings) {
        // Slots are passed by position. For example, slot 5 (chooseSettingButton) is the third
        // view argument and slot 4 (continueButton) is the fourth, so swapping them would bind the
        // wrong buttons.
        super(component, root, 0,
                (TextView) bindings[2],
                (TextView) bindings[3],
                (PrimaryButton) bindings[5],
                (PrimaryButton) bindings[4],
                (PrimaryButton) bindings[6],
                (TextView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
        // No variables exist; every id is accepted and ignored.
        return true;
    }


    @Override
    protected void executeBindings() {
        // There is nothing to push into the views, so this only marks the binding clean.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
