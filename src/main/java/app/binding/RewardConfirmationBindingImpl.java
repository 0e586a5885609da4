/*
 * Concrete binding for the reward confirmation layout that locates its views by id and binds no
 * data into them. The only variable it accepts is the cash-out view model, which is stored in the
 * base field. executeBindings() only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.rewards.R;

public class RewardConfirmationBindingImpl extends RewardConfirmationBinding {

    /**
     * Every child is found by id: slot 1 is the toolbar include, slots 2 to 9 are the other views,
     * and slot 0 is the root.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.redeemButton, 2);
        viewIds.put(R.id.headingLabel, 3);
        viewIds.put(R.id.rewardConfirmationCardView, 4);
        viewIds.put(R.id.rewardTypeLabel, 5);
        viewIds.put(R.id.rewardValueLabel, 6);
        viewIds.put(R.id.cardImage, 7);
        viewIds.put(R.id.cardFooterLabel, 8);
        viewIds.put(R.id.footerLabel, 9);
    }

    private long dirtyFlags = -1;

    private final RelativeLayout rootLayout;

    public RewardConfirmationBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, null, viewIds));
    }

    private RewardConfirmationBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are reordered to the base constructor's parameter order, such as card footer at 8
        // and heading at 3. The toolbar is wrapped through ToolbarBinding.bind() only when its
        // view was found.
        super(bindingComponent, view, 0, (TextView) bindings[8], (ImageView) bindings[7],
                (TextView) bindings[9], (TextView) bindings[3], (PrimaryButton) bindings[2],
                (CardView) bindings[4], (TextView) bindings[5], (TextView) bindings[6],
                bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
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
        // Id 8 returns true after storing the view model. Any other id returns false.
        if (8 == variableId) {
            setViewModel((com.calrelor.mpa.flow.root.rewards.cashout.CashOutViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, since executeBindings() tests no mask.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setViewModel(com.calrelor.mpa.flow.root.rewards.cashout.CashOutViewModel ViewModel) {
        this.cashOutViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
