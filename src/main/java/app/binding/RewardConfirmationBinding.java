/*
 * Abstract holder for a reward redemption confirmation screen. It keeps final references to a
 * heading, reward type and value labels, a card with an image and footer text, a page footer
 * label, a redeem button and a nested toolbar binding. A subclass constructor passes these in
 * once, and the class also holds the cash-out view model field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.calrelor.mpa.flow.root.rewards.cashout.CashOutViewModel;
import com.calrelor.mpa.shared.widgets.PrimaryButton;

public abstract class RewardConfirmationBinding extends ViewDataBinding {
    /**
     * Set only through the subclass setViewModel. No view reads it in executeBindings().
     */
    protected CashOutViewModel cashOutViewModel;

    public final TextView cardFooterLabel;

    public final ImageView cardImage;

    public final TextView footerLabel;

    public final TextView headingLabel;

    public final PrimaryButton redeemButton;

    public final CardView rewardConfirmationCard;

    public final TextView rewardTypeLabel;

    public final TextView rewardValueLabel;

    /**
     * A nested binding for an included toolbar layout. It is null when the subclass finds no
     * toolbar view.
     */
    public final ToolbarBinding toolbarInclude;

    protected RewardConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cardFooterLabel, ImageView cardImage, TextView footerLabel, TextView headingLabel, PrimaryButton redeemButton, CardView rewardConfirmationCard, TextView rewardTypeLabel, TextView rewardValueLabel, ToolbarBinding toolbarInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardFooterLabel = cardFooterLabel;
        this.cardImage = cardImage;
        this.footerLabel = footerLabel;
        this.headingLabel = headingLabel;
        this.redeemButton = redeemButton;
        this.rewardConfirmationCard = rewardConfirmationCard;
        this.rewardTypeLabel = rewardTypeLabel;
        this.rewardValueLabel = rewardValueLabel;
        this.toolbarInclude = toolbarInclude;
    }

}
