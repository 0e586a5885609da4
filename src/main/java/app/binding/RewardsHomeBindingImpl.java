/*
 * Binds the rewards home layout. A table maps twenty-six view ids to slots 1 to 26, and the
 * constructor resolves them plus the root at slot 0 and hands them to AbstractRewardsHomeBinding.
 * The rest is the dirty-flag cycle. No view takes a value from RedeemPresenter: executeBindings
 * only clears the flags, and setViewModel stores the presenter without requesting a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import app.redeem.RedeemPresenter;

import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.rewards.R;

public class RewardsHomeBindingImpl extends AbstractRewardsHomeBinding {
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final FrameLayout mboundView0;

    static {
        // The slot numbers here are the indices the constructor reads. Adding a view means a new
        // slot, a larger array size below and a matching constructor argument.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.reward_home_content_container, 1);
        sViewsWithIds.put(R.id.rewardsHomeContainer, 2);
        sViewsWithIds.put(R.id.subHeader, 3);
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.body, 5);
        sViewsWithIds.put(R.id.info_text, 6);
        sViewsWithIds.put(R.id.rewardsHomeCardView, 7);
        sViewsWithIds.put(R.id.rewardsText, 8);
        sViewsWithIds.put(R.id.changeReward, 9);
        sViewsWithIds.put(R.id.cardImage, 10);
        sViewsWithIds.put(R.id.cardFooterLabel, 11);
        sViewsWithIds.put(R.id.rewardChoiceCardView, 12);
        sViewsWithIds.put(R.id.payoutButton, 13);
        sViewsWithIds.put(R.id.payoutButtonTextRewardMethod, 14);
        sViewsWithIds.put(R.id.payoutLabelTextRewardMethod, 15);
        sViewsWithIds.put(R.id.donateButton, 16);
        sViewsWithIds.put(R.id.donateButtonTextRewardMethod, 17);
        sViewsWithIds.put(R.id.donateLabelTextRewardMethod, 18);
        sViewsWithIds.put(R.id.rewardsHomeFooterLabel, 19);
        sViewsWithIds.put(R.id.rewardsWarningMsg, 20);
        sViewsWithIds.put(R.id.rewardsChoiceFooterLabel, 21);
        sViewsWithIds.put(R.id.rewardsHomeButtonContainer, 22);
        sViewsWithIds.put(R.id.redeemNowDonateButton, 23);
        sViewsWithIds.put(R.id.rewardsChoiceButtonContainer, 24);
        sViewsWithIds.put(R.id.selectMethodButtonTextRewardMethod, 25);
        sViewsWithIds.put(R.id.specialContainer, 26);
    }

    public RewardsHomeBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The array size of 27 is the root plus the twenty-six mapped views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 27, null, sViewsWithIds));
    }

    private RewardsHomeBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 5 is the first
        // argument (bodyLabel) and slot 3 the last (subHeaderLabel). A slot holding a view of a
        // different type throws ClassCastException here during construction.
        super(bindingComponent, view, 0, (TextView) bindings[5], (TextView) bindings[11], (ImageView) bindings[10], (TextView) bindings[9], (CardView) bindings[16], (TextView) bindings[17], (TextView) bindings[18], (TextView) bindings[4], (TextView) bindings[6], (CardView) bindings[13], (TextView) bindings[14], (TextView) bindings[15], (PrimaryButton) bindings[23], (LinearLayout) bindings[12], (RelativeLayout) bindings[1], (FrameLayout) bindings[24], (TextView) bindings[21], (FrameLayout) bindings[22], (CardView) bindings[7], (LinearLayout) bindings[2], (TextView) bindings[19], (TextView) bindings[8], (TextView) bindings[20], (PrimaryButton) bindings[25], (FrameLayout) bindings[26], (TextView) bindings[3]);
        // The -1 marks every bit dirty only until invalidateAll below replaces it with 2.
        this.dirtyFlags = -1;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mboundView0 = frameLayout;
        frameLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared under the same lock that hasPendingBindings and invalidateAll use,
        // so a rebind request and this reset never interleave.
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
        // Any id other than 8 returns false. Id 8 must carry a RedeemPresenter, or the cast
        // throws.
        if (8 != i) {
            return false;
        }
        setViewModel((RedeemPresenter) obj);
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public void setViewModel(RedeemPresenter redeemPresenter) {
        this.viewModel = redeemPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
