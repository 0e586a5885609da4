/*
 * Holds public references to every view the rewards home layout exposes, plus a protected
 * RedeemPresenter slot. RewardsHomeBindingImpl maps each view from the inflated layout by index
 * and hands them all up through the constructor in one call. Nothing in this class reads or
 * changes the views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.redeem.RedeemPresenter;

import com.calrelor.mpa.shared.widgets.PrimaryButton;

public abstract class AbstractRewardsHomeBinding extends ViewDataBinding {
    /**
     * Assigned by RewardsHomeBindingImpl.setViewModel, which does not mark anything dirty or
     * request a rebind, so assigning it updates no view.
     */
    protected RedeemPresenter viewModel;
    /**
     * The fields are public so screen code can reach the views directly, and final so they cannot
     * be reassigned after construction. A view the layout lacks arrives here as null.
     */
    public final TextView bodyLabel;
    public final TextView cardFooterLabel;
    public final ImageView cardImage;
    public final TextView changeRewardLabel;
    public final CardView donateButtonCard;
    public final TextView donateButtonText;
    public final TextView donateLabelText;
    public final TextView headerLabel;
    public final TextView infoText;
    public final CardView payoutButtonCard;
    public final TextView payoutButtonText;
    public final TextView payoutLabelText;
    public final PrimaryButton redeemNowDonateButton;
    public final LinearLayout rewardChoiceCard;
    public final RelativeLayout rewardContentContainer;
    public final FrameLayout rewardChoiceButtonContainer;
    public final TextView rewardChoiceFooterLabel;
    public final FrameLayout rewardHomeButtonContainer;
    public final CardView rewardHomeCard;
    public final LinearLayout rewardHomeContainer;
    public final TextView rewardHomeFooterLabel;
    public final TextView rewardsTextLabel;
    public final TextView rewardsWarningMsg;
    public final PrimaryButton selectMethodButtonText;
    public final FrameLayout specialContainer;
    public final TextView subHeaderLabel;

    /**
     * The twenty-six view arguments are positional, and several share a type, such as TextView,
     * CardView and PrimaryButton. Reordering them without matching the cast list in
     * RewardsHomeBindingImpl would neither fail to compile nor crash when the types coincide, but
     * would bind the wrong view. For example, bindings[5] becomes bodyLabel and bindings[3]
     * becomes subHeaderLabel.
     */
    protected AbstractRewardsHomeBinding(Object obj, View view, int i, TextView bodyLabel, TextView cardFooterLabel, ImageView cardImage, TextView changeRewardLabel, CardView donateButtonCard, TextView donateButtonText, TextView donateLabelText, TextView headerLabel, TextView infoText, CardView payoutButtonCard, TextView payoutButtonText, TextView payoutLabelText, PrimaryButton redeemNowDonateButton, LinearLayout rewardChoiceCard, RelativeLayout rewardContentContainer, FrameLayout rewardChoiceButtonContainer, TextView rewardChoiceFooterLabel, FrameLayout rewardHomeButtonContainer, CardView rewardHomeCard, LinearLayout rewardHomeContainer, TextView rewardHomeFooterLabel, TextView rewardsTextLabel, TextView rewardsWarningMsg, PrimaryButton selectMethodButtonText, FrameLayout specialContainer, TextView subHeaderLabel) {
        // Each argument is stored as given, with no null check, so callers see null for any view
        // the layout lacks.
        super(obj, view, i);
        this.bodyLabel = bodyLabel;
        this.cardFooterLabel = cardFooterLabel;
        this.cardImage = cardImage;
        this.changeRewardLabel = changeRewardLabel;
        this.donateButtonCard = donateButtonCard;
        this.donateButtonText = donateButtonText;
        this.donateLabelText = donateLabelText;
        this.headerLabel = headerLabel;
        this.infoText = infoText;
        this.payoutButtonCard = payoutButtonCard;
        this.payoutButtonText = payoutButtonText;
        this.payoutLabelText = payoutLabelText;
        this.redeemNowDonateButton = redeemNowDonateButton;
        this.rewardChoiceCard = rewardChoiceCard;
        this.rewardContentContainer = rewardContentContainer;
        this.rewardChoiceButtonContainer = rewardChoiceButtonContainer;
        this.rewardChoiceFooterLabel = rewardChoiceFooterLabel;
        this.rewardHomeButtonContainer = rewardHomeButtonContainer;
        this.rewardHomeCard = rewardHomeCard;
        this.rewardHomeContainer = rewardHomeContainer;
        this.rewardHomeFooterLabel = rewardHomeFooterLabel;
        this.rewardsTextLabel = rewardsTextLabel;
        this.rewardsWarningMsg = rewardsWarningMsg;
        this.selectMethodButtonText = selectMethodButtonText;
        this.specialContainer = specialContainer;
        this.subHeaderLabel = subHeaderLabel;
    }
}
