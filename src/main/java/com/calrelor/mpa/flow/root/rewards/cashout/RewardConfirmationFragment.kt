/*
 * Shows the confirmation screen for cashing out rewards, as a gift card payment or as a charity
 * donation, and starts the payout. The fragment builds its CashOutViewModel from the UserData
 * passed in its arguments and keeps a reference to it. It then subscribes view-model streams to
 * the bound views and sends button taps back to the view model. Every subscription is added to
 * disposeBag. The result stream decides whether to open an external page or hand off to the end
 * page.
 */
package com.calrelor.mpa.flow.root.rewards.cashout

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat
import animation.loadingConsumer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding3.view.clicks
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.flow.root.survey.EndPageActivity
import com.calrelor.mpa.shared.BaseToolbarFragment
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.handlers.RedeemCreditsEvent
import com.calrelor.rewards.R
import app.binding.RewardConfirmationBinding
import io.reactivex.Observable
import app.survey3.Outcome
import app.survey3.PresentationState
import app.ext.bindConsumer
import app.ext.disposeBy
import app.ext.subscribeNextOnly
import app.ext.throttleClicks
import app.tracking.TrackedEvent

class RewardConfirmationFragment : BaseToolbarFragment<CashOutViewModel, RewardConfirmationBinding>() {

    override fun getLayoutRes(): Int = R.layout.fragment_reward_confirmation

    /**
     * Set only inside getViewModel; setupNavigation and setupBindings read it, so they must run
     * after getViewModel or the lateinit access throws.
     */
    private lateinit var viewModel: CashOutViewModel

    companion object {
        /**
         * Puts userData under the same key that the userData getter reads back.
         */
        fun newInstance(userData: UserData): RewardConfirmationFragment {
            val fragment: RewardConfirmationFragment = RewardConfirmationFragment()
            val bd: Bundle = Bundle()
            bd.putParcelable(
                "arg_user_data",
                userData,
            )
            fragment.arguments = bd
            return fragment
        }
    }

    override fun getViewModel(): CashOutViewModel {
        return CashOutViewModel(
            mobilePanelApp.client,
            getPageConfig()?.screenName,
            userData,
            mobilePanelApp.analyticsHandler,
            mobilePanelApp.preferenceAccessor,
        ).also {
            // Keeps the instance that was handed to the base class, so this fragment's
            // subscriptions and the base class use the same view model.
            viewModel = it
        }
    }

    override fun getPageConfig(): TrackedEvent? =
        TrackedEvent(
            RedeemCreditsEvent.RedeemCreditsDefault,
            RedeemCreditsEvent.RedeemCreditsStep.RedeemCreditsShown(),
            RedeemCreditsEvent.RedeemCreditsAction.RedeemCreditsViewedAction(),
        )

    /**
     * Read again from the arguments on each access; if there are no arguments or no value under
     * the key, a default UserData() is returned instead.
     */
    val userData: UserData
        get() = arguments?.getParcelable("arg_user_data") as UserData? ?: UserData()

    override fun setupNavigation() {
        // Only Styled states are handled; any other presentation state and any other CashOutState
        // are ignored.
        viewModel.cashOutResult.subscribe { state ->
            if (state is PresentationState.Styled) {
                when (val value = state.value) {
                    is CashOutViewModel.CashOutState.Idle -> {
                        // An Idle result opens a fixed terms web page with an ACTION_VIEW intent,
                        // which leaves this screen in place.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/gc-legal")))
                    }
                    is CashOutViewModel.CashOutState.Payout -> {
                        // If the fragment has no context, the end page is skipped but the host
                        // activity is still finished.
                        context?.let {
                            startActivity(EndPageActivity.createRewardIntent(it, value.amount))
                        }
                        finishActivity()
                    }
                    else -> {
                    }
                }
            }
        }.disposeBy(disposeBag)
    }

    /**
     * Uses the donation title only for the Charity payout method; every other method gets the
     * redeem title.
     */
    override fun getTitle(): String = when (userData.payoutMethod) {
        is UserData.PayoutMethodValue.Charity -> getString(R.string.donationNavBarTitleRewardConfirmation)
        else -> getString(R.string.redeemNavBarTitleRewardConfirmation)
    }

    override fun setupBindings() {
        setNavigationIcon(R.drawable.icn_cross)

        binding.redeemButton.shouldShowDividerActual = false

        bindLoadStatus(viewModel.loadStatus)

        // The button's loading state is true exactly while balanceStatus is ViewState.Loading, so
        // it shows a spinner while the balance loads.
        val loadConsumer = binding.redeemButton.loadingConsumer()

        viewModel.balanceStatus
            .map { it is ViewState.Loading }
            .bindConsumer(loadConsumer)
            .disposeBy(disposeBag)

        binding.redeemButton.clicks()
            .throttleClicks()
            .subscribe {
                viewModel.onSubmitClicked()
            }.disposeBy(disposeBag)

        // The card footer label is tappable only for non-charity methods, because the payoutMethod
        // subscription below turns isClickable off for Charity.
        binding.cardFooterLabel.clicks()
            .throttleClicks()
            .subscribe {
                viewModel.onCashOutSuccess()
            }.disposeBy(disposeBag)

        viewModel.balanceText.subscribe { text ->
            binding.rewardValueLabel.text = text
        }.disposeBy(disposeBag)

        // Footer text for gift card payouts
        viewModel.email.withLatestFrom(viewModel.payoutMethod) { email, payoutMethodValue ->
            when (payoutMethodValue) {
                is UserData.PayoutMethodValue.Payment -> {
                    // withLatestFrom emits only when email emits after payoutMethod has emitted at
                    // least once. For Payment the email is put into the footer text; other methods
                    // give Empty, which the filter drops so the footer is not overwritten.
                    context?.let {
                        Outcome.Value(
                            it.getString(
                                R.string.redeemFooterLabelTextRewardConfirmation,
                                email,
                            ),
                        )
                    } ?: Outcome.Empty()
                }
                else -> {
                    Outcome.Empty()
                }
            }
        }.filter { it !is Outcome.Empty }
            .map { it.valueOrNull!! as String }
            .subscribe { text ->
                binding.footerLabel.text = text
            }.disposeBy(disposeBag)

        // Footer text for charity donations
        Observable.combineLatest(
            viewModel.doubleBalanceText.filter { it.isNotEmpty() },
            viewModel.charity,
            viewModel.payoutMethod,
        ) { doubleBalance, charity, payoutMethodValue ->
            when (payoutMethodValue) {
                is UserData.PayoutMethodValue.Charity -> {
                    // The charity footer fills in the formatted balance and the charity's name;
                    // without a context, or for non-charity methods, Empty is dropped and the
                    // footer keeps its current text.
                    context?.let {
                        Outcome.Value(
                            it.getString(
                                R.string.donationFooterLabelTextRewardConfirmation,
                                doubleBalance,
                                charity.name,
                            ),
                        )
                    } ?: Outcome.Empty()
                }
                else -> {
                    Outcome.Empty()
                }
            }
        }.filter { it !is Outcome.Empty }
            .map { it.valueOrNull!! as String }
            .subscribe { text ->
                binding.footerLabel.text = text
            }.disposeBy(disposeBag)

        // The emitted URL is ignored for Payment, which always shows the bundled gift card image.
        // Other methods load the URL with Glide and show the charity placeholder until the image
        // arrives. The branch follows the argument's payoutMethod, not the view model's stream.
        viewModel.imageUrl.subscribeNextOnly {
            when (userData.payoutMethod) {
                is UserData.PayoutMethodValue.Payment -> {
                    binding.cardImage.setImageResource(R.mipmap.amazon_gc_listing)
                }
                else -> {
                    Glide.with(this)
                        .load(it)
                        .apply(
                            RequestOptions()
                                .placeholder(R.drawable.charity_placeholder),
                        )
                        .into(binding.cardImage)
                }
            }
        }.disposeBy(disposeBag)

        // Styles the heading, reward type, button and card footer for each payout method; the
        // context-free footer text, size and clickability are set even when there is no context.
        viewModel.payoutMethod.subscribeNextOnly {
            when (it) {
                is UserData.PayoutMethodValue.Charity -> {
                    context?.let { context ->
                        binding.headingLabel.text =
                            context.getString(R.string.donationHeadingLabelTextRewardConfirmation)
                        binding.rewardTypeLabel.text =
                            context.getString(R.string.donationRewardTypeLabelTextRewardConfirmation)
                        binding.cardFooterLabel.setTextColor(ContextCompat.getColor(context, R.color.cool_grey))
                        binding.redeemButton.primaryText =
                            context.getString(R.string.donationButtonTextRewardConfirmation)
                    }
                    binding.cardFooterLabel.setText(R.string.donationCardFooterLabelTextRewardConfirmation)
                    // Charity uses a 14sp, non-clickable grey footer; Payment below uses a 12sp,
                    // clickable footer with its own colour.
                    binding.cardFooterLabel.textSize = 14f
                    // Turning clickability off stops taps from reaching the footer's click
                    // listener, so onCashOutSuccess cannot be triggered for donations.
                    binding.cardFooterLabel.isClickable = false
                }
                else -> {
                    context?.let { context ->
                        binding.headingLabel.text =
                            context.getString(R.string.redeemHeadingLabelTextRewardConfirmation)
                        binding.rewardTypeLabel.text =
                            context.getString(R.string.redeemRewardTypeLabelTextRewardConfirmation)
                        binding.redeemButton.primaryText =
                            context.getString(R.string.redeemButtonTextRewardConfirmation)
                    }
                    binding.cardFooterLabel.setText(R.string.redeemCardFooterLabelTextRewardConfirmation)
                    binding.cardFooterLabel.textSize = 12f
                    context?.let { context ->
                        binding.cardFooterLabel.setTextColor(ContextCompat.getColor(context, R.color.rewards_card_footer_label))
                    }
                    // Turns clickability back on, in case a Charity emission earlier disabled it.
                    binding.cardFooterLabel.isClickable = true
                }
            }
        }.disposeBy(disposeBag)
    }

    override val backgroundDrawableRes: Int get() = R.drawable.yellow_gradient_background
}
