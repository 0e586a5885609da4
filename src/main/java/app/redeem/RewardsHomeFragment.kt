/*
 * Shows the rewards tab: the balance, progress toward the payout threshold, the chosen payout
 * method with its card, and a screen for choosing between payment and charity. The presenter built
 * in getViewModel supplies the streams that setupNavigation and setupBindings subscribe to. Those
 * bindings map profile and balance values to label text, images and visibility, send throttled
 * taps back to the presenter, and are all held by disposeBag. Navigation events open the matching
 * activity, and a session token stream launches the web view through resultLauncher, whose cancel
 * result triggers a reload. Screen events switch between the home card, the method chooser and an
 * empty layout.
 */
package app.redeem

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import animation.loadingConsumer
import animation.primaryTextConsumer
import app.binding.AbstractRewardsHomeBinding
import app.ext.asCurrency
import app.ext.bind
import app.ext.bindOnMain
import app.ext.bounceIn
import app.ext.disposeBy
import app.ext.highlightText
import app.ext.slideInFromLeft
import app.ext.subscribeIoObserveMain
import app.ext.subscribeNextOnly
import app.ext.throttleClicks
import app.logging.Logger2
import app.tracking.TrackedEvent
import app.survey3.PresentationState
import app.survey3.StringResolver
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.view.enabled
import com.jakewharton.rxbinding2.view.selected
import com.jakewharton.rxbinding2.widget.text
import com.calrelor.mpa.data.models.CalvaraOnBoarding
import com.calrelor.mpa.data.models.UserBalance
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.flow.onboarding.calvara.CalvaraOnBoardingActivity
import com.calrelor.mpa.flow.phoneVerification.PhoneNumberManagementActivity
import com.calrelor.mpa.flow.phoneVerification.PhoneNumberManagementViewModel
import com.calrelor.mpa.flow.root.rewards.cashout.RewardConfirmationActivity
import com.calrelor.mpa.flow.root.rewards.cashout.calvara.CalvaraWebViewActivity
import com.calrelor.mpa.flow.root.rewards.charity.SelectCharityActivity
import com.calrelor.mpa.flow.root.rewards.giftcard.SelectGiftCardActivity
import com.calrelor.mpa.shared.BackgroundFragment
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.handlers.Rewards
import com.calrelor.rewards.R
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * Fragment class for displaying Rewards
 */
class RewardsHomeFragment : BackgroundFragment<RedeemPresenter, AbstractRewardsHomeBinding>() {

    companion object {

        /**
         * Builds the fragment with its arguments: the drawable id under "background" and the entry
         * source under "source", which the source property reads back later.
         */
        fun newInstance(@DrawableRes rewardsHeaderArt: Int, source: String): RewardsHomeFragment {
            return RewardsHomeFragment().apply {
                arguments = Bundle().apply {
                    putInt("background", rewardsHeaderArt)
                    putString("source", source)
                }
            }
        }
    }

    /**
     * Set only inside getViewModel. The navigation and binding setup, the lifecycle overrides and
     * the result callback all read it, so any of them running before getViewModel would throw for
     * an uninitialized lateinit property.
     */
    private lateinit var viewModel: RedeemPresenter

    /**
     * Resolved once, on first read. It falls back to "app_launch" both when the arguments bundle
     * is null and when the bundle has no value under "source". The value is passed on to the
     * onboarding screen.
     */
    private val source: String by lazy {
        arguments?.getString("source", "app_launch") ?: "app_launch"
    }

    /**
     * Registered as a field initializer because activity-result launchers have to be registered
     * before the fragment is created. Only a RESULT_CANCELED result from the launched web view
     * reloads the data; any other result code leaves the screen as it is.
     */
    private val resultLauncher =
        registerForActivityResult(StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_CANCELED) {
                // Update the profile when return to the main page.
                viewModel.loadData2()
            }
        }

    override val backgroundDrawableRes: Int
        @DrawableRes get() = R.drawable.yellow_gradient_background

    @LayoutRes override fun getLayoutRes(): Int = R.layout.fragment_rewards_home

    override fun getStatusBarColor() = R.color.status_bar_rewards_home

    /**
     * Supplies the screen name passed to the presenter in getViewModel, along with the shown and
     * viewed events for this page.
     */
    override fun getPageConfig(): TrackedEvent? =
        TrackedEvent(
            Rewards.RewardsHome,
            Rewards.RewardsHomeScreen.RewardsHomeShown(),
            Rewards.RewardsAction.RewardsViewed()
        )

    /* ==================== Life Cycle ==================== */

    override fun getViewModel(): RedeemPresenter {
        // Builds a new presenter from the app object's client, this page's screen name, a string
        // resolver, the analytics handler and the onboarding preference. It is stored in viewModel
        // before being returned.
        viewModel = RedeemPresenter(
            mobilePanelApp.client,
            getPageConfig()?.screenName,
            localizer = StringResolver(mobilePanelApp),
            analyticsHandler = mobilePanelApp.analyticsHandler,
            calvaraPreference = mobilePanelApp.calvaraPreference
        )

        return viewModel
    }

    override fun setupNavigation() {
        // Events that arrive while the fragment has no context are dropped, and so are states that
        // are not Styled, so only a styled state's value reaches the action switch.
        viewModel.getNavigationEvents().subscribe { state ->
            val context = context ?: return@subscribe
            if (state !is PresentationState.Styled) return@subscribe

            // Each PayoutAction maps to one destination. ProfilePaymentRedeem starts a Calvara
            // session in the presenter instead of opening a screen. The three profile actions open
            // phone-number management or confirmation with the action's profile. CharityRedeem and
            // PaymentRedeem open the charity and gift-card pickers, and the last two open fixed
            // external web pages through ACTION_VIEW.
            when (val action = state.value) {
                is RedeemPresenter.PayoutAction.ProfilePaymentRedeem -> viewModel.startCalvaraSession()
                is RedeemPresenter.PayoutAction.ProfileMethod -> {
                    startActivity(
                        PhoneNumberManagementActivity.createIntent(
                            context,
                            PhoneNumberManagementViewModel.VerificationOrigin.INITIAL_VERIFICATION,
                            null,
                            null,
                            action.profile
                        )
                    )
                }
                is RedeemPresenter.PayoutAction.ProfileRedeem -> {
                    startActivity(
                        RewardConfirmationActivity.createIntent(context, action.profile)
                    )
                }
                is RedeemPresenter.PayoutAction.ProfileSelection -> {
                    // Same screen as ProfileMethod, differing only in the CONFIRMATION origin.
                    startActivity(
                        PhoneNumberManagementActivity.createIntent(
                            context,
                            PhoneNumberManagementViewModel.VerificationOrigin.CONFIRMATION,
                            null,
                            null,
                            action.profile
                        )
                    )
                }
                is RedeemPresenter.PayoutAction.CharityRedeem -> {
                    startActivity(SelectCharityActivity.createIntent(context))
                }
                is RedeemPresenter.PayoutAction.PaymentRedeem -> {
                    startActivity(SelectGiftCardActivity.createIntent(context))
                }
                is RedeemPresenter.PayoutAction.GiftCardRedeem -> {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.amazon.com/gc-legal")
                        )
                    )
                }

                is RedeemPresenter.PayoutAction.ChangeMethodRedeem -> {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.calvara.com/terms/")
                        )
                    )
                }
            }
        }.disposeBy(disposeBag)

        // Onboarding content loads on the IO scheduler and is handled on the main thread. The
        // onboarding screen opens only when the content is enabled and the stored preference says
        // it has not been shown; otherwise the skip is just logged.
        viewModel.getOnboardingContent().subscribeIoObserveMain().subscribe({ onBoarding ->
            if (onBoarding.enabled && !mobilePanelApp.calvaraPreference.isObShown()) {
                // Copies the received data into a new CalvaraOnBoarding whose first argument is
                // forced to true. It is then handed to the onboarding activity as a JSON string,
                // together with the entry source.
                val newOnboarding = CalvaraOnBoarding(true, onBoarding.data)
                startActivity(
                    CalvaraOnBoardingActivity.createIntent(
                        requireContext(),
                        com.google.gson.Gson().toJson(newOnboarding).toString(),
                        source = source
                    )
                )
            } else {
                Logger2.debug("Calvara OnBoarding is disabled")
            }
        }, { e ->
            Logger2.error("Error observing pzOnBoardingContent$e")
        }).disposeBy(disposeBag)
    }

    /**
     * Binds the views to the view model.
     */
    override fun setupBindings() {
        // Init the app loading bar with view model's loading status
        bindLoadStatus(viewModel.getLoadStatus())
        // The refresh status drives a second loading indicator and, further down, the spinner on
        // the redeem button. This is separate from the main load status above.
        bindAuxiliaryLoadStatus(viewModel.getRefreshStatus())

        // Button
        viewModel.getRedeemEnabled().bind(binding.redeemNowDonateButton.enabled()).disposeBy(disposeBag)

        // Taps anywhere on the button container, not only on the button, are throttled and
        // forwarded to the presenter.
        binding.rewardHomeButtonContainer.clicks().throttleClicks()
            .subscribeNextOnly { viewModel.bindDonateButton() }
            .disposeBy(disposeBag)

        // Only the Loading state shows the spinner; any other refresh state, errors included,
        // clears it.
        viewModel.getRefreshStatus()
            .map { it is ViewState.Loading }
            .bind(binding.redeemNowDonateButton.loadingConsumer())
            .disposeBy(disposeBag)

        // Change reward
        binding.changeRewardLabel.clicks().throttleClicks()
            .withLatestFrom(viewModel.getProfile(), BiFunction<Unit, UserData, UserData> { _, profile -> profile })
            .subscribe { profile ->

                val rewardName = when (profile.payoutMethod) {
                    // withLatestFrom drops taps made before the profile stream has emitted. For
                    // Payment the name follows selectedReward: null gives an empty name, 1 gives
                    // "Calvara" and any other number gives the other gift-card name. Charity gives
                    // "Charity", and every other method gives an empty string.
                    UserData.PayoutMethodValue.Payment -> when (profile.selectedReward?.toInt()) {
                        null -> ""
                        1 -> "Calvara"
                        else -> "Amazon"
                    }
                    UserData.PayoutMethodValue.Charity -> "Charity"
                    else -> ""
                }

                // Example: a Payment profile with selectedReward 2 passes the gift-card name here,
                // and a Charity profile passes "Charity".
                viewModel.logEntrySource(rewardName)

            }.disposeBy(disposeBag)

        // Legal terms of the selected reward
        binding.cardFooterLabel.clicks().throttleClicks()
            .withLatestFrom(viewModel.getProfile(), BiFunction<Unit, UserData, Int> { _, profile ->
                profile.selectedReward ?: 0
            })
            .subscribe { selectedReward ->
                if (selectedReward != 1) {
                    // A missing selectedReward was turned into 0 above, so null and every value
                    // except 1 take this branch; only 1 dispatches the charity selection.
                    viewModel.dispatchGiftSelected()
                } else {
                    viewModel.dispatchCharitySelected()
                }
            }.disposeBy(disposeBag)

        // Title
        viewModel.getBalanceSubject().map { balance ->
            val balancePercent = balance.currentBalance.toDouble() / balance.payoutThreshold.toFloat()

            // Picks the subtitle by progress. Example: a balance of 3 against a threshold of 10
            // gives 0.3, which is not below 0.2 but is below 0.8, so the 80 percent title shows;
            // 10 of 10 gives 1.0 and the over-threshold title. A zero threshold with a zero or
            // positive balance gives NaN or infinity, which fail every comparison and land on the
            // last branch.
            when {
                balancePercent < 0.2 -> getString(R.string.titleLabel20PercentRewardsHome)
                balancePercent < 0.8 -> getString(R.string.titleLabel80PercentRewardsHome)
                balancePercent < 1 -> getString(R.string.titleLabel100PercentRewardsHome)
                else -> getString(R.string.titleLabelOverRewardsHome)
            }
        }.bindOnMain(binding.subHeaderLabel.text()).disposeBy(disposeBag)

        // Current Balance Value
        viewModel.getBalanceSubject().map {
            // asCurrency can return null, and then the header is formatted with an empty amount.
            getString(R.string.headerLabelTextRewardsHome, it.currentBalance.asCurrency() ?: "")
        }.bindOnMain(binding.headerLabel.text()).disposeBy(disposeBag)

        // Current Balance Label
        viewModel.getBalanceSubject().map { balance ->
            if (balance.currentBalance >= balance.payoutThreshold) {
                // At or above the threshold the label shows the current balance; below it, the
                // label shows the threshold amount instead. Both branches return an empty string
                // when the fragment has no context.
                context?.getString(
                    R.string.pastGoLabelTextRewardsHome,
                    balance.currentBalance.asCurrency() ?: ""
                ) ?: ""
            } else {
                context?.getString(
                    R.string.toGoLabelTextRewardsHome,
                    balance.payoutThreshold.asCurrency() ?: ""
                ) ?: ""
            }
        }.bindOnMain(binding.bodyLabel.text()).disposeBy(disposeBag)

        // Payout image
        viewModel.getCharityImage()
            .withLatestFrom(viewModel.getProfile(), BiFunction<String, UserData, Pair<String, UserData>> { url, profile ->
                url to profile
            })
            .subscribeIoObserveMain()
            .subscribe({ (url, profile) ->
                val placeholder = if (profile.payoutMethod is UserData.PayoutMethodValue.Payment) {
                    // The placeholder shows while Glide loads. It is the rewards illustration for
                    // Payment and the charity placeholder for both Charity and Unknown.
                    R.drawable.illustration_rewards
                } else {
                    R.drawable.charity_placeholder
                }
                // For Payment the URL is ignored and a bundled image is chosen by selectedReward,
                // where 1 selects calvara_gc. Only the other methods load the remote URL.
                val image: Any = if (profile.payoutMethod is UserData.PayoutMethodValue.Payment) {
                    if (profile.selectedReward == 1) R.mipmap.calvara_gc else R.mipmap.amazon_gc_listing
                } else {
                    // Charity and Unknown profiles load the image URL emitted by the presenter.
                    url
                }
                // Glide is tied to this fragment, so the request follows the fragment's lifecycle.
                // A new image loads only when the charity image stream emits; a profile change on
                // its own does not reload it, because withLatestFrom only samples the profile.
                Glide.with(this)
                    .load(image)
                    .apply(RequestOptions().placeholder(placeholder))
                    .into(binding.cardImage)
            }, { e ->
                Logger2.exception(e)
            }).disposeBy(disposeBag)

        // Rewards label
        viewModel.getProfile().map { profile ->
            when (profile.payoutMethod) {
                is UserData.PayoutMethodValue.Payment -> getString(R.string.redeemLabelTextRewardsHome)
                is UserData.PayoutMethodValue.Charity -> getString(R.string.donationLabelTextRewardsHome)
                else -> getString(R.string.donateRedeemUnsetLabelTextRewardsHome)
            }
        }.bindOnMain(binding.rewardsTextLabel.text()).disposeBy(disposeBag)

        // Redeem / donate button text
        viewModel.getProfile().map { profile ->
            when (profile.payoutMethod) {
                is UserData.PayoutMethodValue.Charity -> getString(R.string.donationButtonTextRewardsHome)
                is UserData.PayoutMethodValue.Payment -> getString(R.string.redeemButtonTextRewardsHome)
                is UserData.PayoutMethodValue.Unknown -> getString(R.string.donationButtonTextRewardsHome)
            }
        }.bindOnMain(binding.redeemNowDonateButton.primaryTextConsumer()).disposeBy(disposeBag)

        // Card footer label
        viewModel.getProfile()
            .map { profile -> profile.payoutMethod to profile.selectedReward }
            .subscribeNextOnly { (method, selectedReward) ->
                when (method) {
                    is UserData.PayoutMethodValue.Charity -> {
                        // Charity styling: larger grey text with the donation message.
                        binding.cardFooterLabel.textSize = 14f
                        context?.let {
                            binding.cardFooterLabel.setTextColor(ContextCompat.getColor(it, R.color.cool_grey))
                        }
                        binding.cardFooterLabel.text = getString(R.string.donationCardLabelTextRewardsHome)
                        // Charity's footer is not meant to open legal terms. The click listener
                        // was attached earlier in setupBindings, so clearing isClickable afterwards stops
                        // taps from reaching it.
                        binding.cardFooterLabel.isClickable = false
                    }
                    is UserData.PayoutMethodValue.Payment -> {
                        // Payment styling: smaller text in the footer colour, with the default
                        // redeem text replaced by the Calvara legal text when selectedReward is 1.
                        // Setting isClickable again lets taps reach the legal-terms handler after
                        // a switch away from Charity. Unknown falls to the else branch and leaves
                        // the label as it was.
                        binding.cardFooterLabel.textSize = 12f
                        context?.let {
                            binding.cardFooterLabel.setTextColor(
                                ContextCompat.getColor(it, R.color.rewards_card_footer_label)
                            )
                        }
                        binding.cardFooterLabel.text = getString(R.string.redeemCardLabelTextRewardsHome)
                        if (selectedReward == 1) {
                            binding.cardFooterLabel.text = getString(R.string.redeemCardLabelCalvaraLegal)
                        }
                        binding.cardFooterLabel.isClickable = true
                    }
                    else -> Unit
                }
            }.disposeBy(disposeBag)

        // Footer label
        Observable.combineLatest(
            viewModel.getProfile()
                .map { it.payoutMethod }
                .map { if (it is UserData.PayoutMethodValue.Unknown) UserData.PayoutMethodValue.Charity else it }
                .filter { it !is UserData.PayoutMethodValue.Unknown },
            viewModel.getBalanceSubject(),
            BiFunction<UserData.PayoutMethodValue, UserBalance, String> { method, balance ->
                footerTextForRedeem(method, balance)
            }
        ).bindOnMain(binding.rewardHomeFooterLabel.text()).disposeBy(disposeBag)

        // Screen state
        viewModel.getEvents().subscribeNextOnly { state ->
            when (state) {
                is RedeemPresenter.ScreenEvent.ShowRedeemEvent -> hideAll()
                is RedeemPresenter.ScreenEvent.LoadingEvent -> showSelectMethod()
                is RedeemPresenter.ScreenEvent.ShowPayoutEvent -> showSelectMethod()
                is RedeemPresenter.ScreenEvent.ShowErrorEvent -> showRewardsHome()
            }
        }.disposeBy(disposeBag)

        // The main load status, not the refresh status, drives the spinner on the select-method
        // button.
        viewModel.getLoadStatus()
            .map { it.isLoading }
            .bind(binding.selectMethodButtonText.loadingConsumer())
            .disposeBy(disposeBag)

        // The button's enabled state follows the presenter's selected-method value.
        viewModel.getSelectedMethodValue()
            .bind(binding.selectMethodButtonText.enabled())
            .disposeBy(disposeBag)

        // Method selection
        binding.payoutButtonCard.clicks().throttleClicks()
            .subscribe { viewModel.selectPaymentMethod() }
            .disposeBy(disposeBag)

        // A tap on either card only calls the presenter's select method. Submitting the choice is
        // a separate tap on the select-method button.
        binding.donateButtonCard.clicks().throttleClicks()
            .subscribe { viewModel.selectCharityMethod() }
            .disposeBy(disposeBag)

        binding.selectMethodButtonText.clicks().throttleClicks()
            .subscribe { viewModel.submitSelectedMethod() }
            .disposeBy(disposeBag)

        // The two cards mirror selectedMethod: for Payment or Charity exactly one card is marked
        // selected, and for any other value neither is.
        viewModel.selectedMethod
            .map { it is UserData.PayoutMethodValue.Payment }
            .bindOnMain(binding.payoutButtonCard.selected())
            .disposeBy(disposeBag)

        viewModel.selectedMethod
            .map { it is UserData.PayoutMethodValue.Charity }
            .bindOnMain(binding.donateButtonCard.selected())
            .disposeBy(disposeBag)

        // Emits once both streams have a value, and again whenever either changes, setting the
        // same footer label. Unknown is mapped to Charity before the filter, so an unset method
        // shows the donation footer.
        Observable.combineLatest(
            viewModel.getProfile()
                .map { it.payoutMethod }
                .map { if (it is UserData.PayoutMethodValue.Unknown) UserData.PayoutMethodValue.Charity else it }
                .filter { it !is UserData.PayoutMethodValue.Unknown },
            viewModel.getBalanceSubject(),
            BiFunction<UserData.PayoutMethodValue, UserBalance, String> { method, balance ->
                footerTextForDonate(method, balance)
            }
        ).bindOnMain(binding.rewardHomeFooterLabel.text()).disposeBy(disposeBag)

        // Calvara web view
        viewModel.getPzSessionTokenStream().subscribe { sessionToken ->
            val profile = viewModel.getProfile().value
            // Read synchronously from the presenter's current values. The balance may still be
            // null, and in that case null is passed on to the web view.
            val currentBalance = viewModel.getBalanceSubject().value?.currentBalance
            // The reward-selected flag gates the launch, so a repeated token does not open a
            // second web view while the flag is set. Without a loaded profile the token is
            // ignored.
            if (!viewModel.getIsRewardSelected() && profile != null) {
                Logger2.info("calvara: web view flow start")
                // Launched through resultLauncher so that cancelling the web view reloads the
                // data.
                resultLauncher.launch(
                    CalvaraWebViewActivity.createIntent(requireContext(), sessionToken, profile, currentBalance)
                )
                // Marks the session as running; the next Calvara redeem tap clears it.
                viewModel.setRewardSelected(true)
            }
        }.disposeBy(disposeBag)

        // Payout email
        viewModel.getEmail().subscribeIoObserveMain().subscribe { email ->
            val footer = getString(R.string.redeemFooterLabelTextRewardConfirmation, email)
            // Builds the confirmation footer with the email inserted. highlightText then receives
            // the email, the target view and two fonts, so the email is styled apart from the rest
            // of the text.
            footer.highlightText(email, binding.infoText, R.font.nat2_med, R.font.nat2_reg)
        }.disposeBy(disposeBag)
    }

    override fun onResume() {
        super.onResume()

        // The profile reloads on every resume, including the return from the screens opened by the
        // navigation events. Back on the tab the user can act again, so the presenter is idle and
        // the content slides in once the reload's loading is over.
        viewModel.allowRetry()
        viewModel.loadData2()
    }

    /**
     * Entry-animation hook from the base fragment. It slides the content in only when the
     * presenter reports idle and otherwise does nothing.
     */
    override fun fadeInView(imageAppearDurationInMs: Long) {

        if (!viewModel.getIdle()) return

        Logger2.debug("Performing rewards home animations")
        view
            ?.findViewById<View>(R.id.reward_home_content_container)
            ?.slideInFromLeft(imageAppearDurationInMs)
    }

    /**
     * The special container is hidden on stop and stays hidden when the fragment shows again until
     * something makes it visible. The data is then reloaded once more.
     */
    override fun onStop() {
        super.onStop()
        binding.apply {
            specialContainer.visibility = View.GONE
        }

        viewModel.loadData2()
    }

    /* ==================== Private Methods ==================== */

    private fun showSelectMethod() {
        // Used for the LoadingEvent and ShowPayoutEvent screen events. It swaps the home-card
        // group for the method-choice group, warning message included, and animateIn then hides
        // the select button and choice card and bounces them back in.
        binding.rewardHomeButtonContainer.visibility = View.GONE
        binding.rewardHomeCard.visibility = View.GONE
        binding.rewardHomeFooterLabel.visibility = View.GONE
        binding.infoText.visibility = View.GONE

        binding.rewardChoiceButtonContainer.visibility = View.VISIBLE
        binding.rewardChoiceCard.visibility = View.VISIBLE
        binding.rewardChoiceFooterLabel.visibility = View.VISIBLE
        binding.rewardsWarningMsg.visibility = View.VISIBLE
        animateIn(binding.selectMethodButtonText, binding.rewardChoiceCard)
    }

    private fun showRewardsHome() {
        // Used for ShowErrorEvent: hides the choice group and shows the home card and its button.
        binding.rewardChoiceButtonContainer.visibility = View.GONE
        binding.rewardChoiceCard.visibility = View.GONE
        binding.rewardChoiceFooterLabel.visibility = View.GONE
        binding.rewardsWarningMsg.visibility = View.GONE

        // Show container
        binding.rewardHomeButtonContainer.visibility = View.VISIBLE
        binding.rewardHomeCard.visibility = View.VISIBLE

        // An unset payout method keeps the footer INVISIBLE rather than GONE, so its space stays
        // in the layout. infoText is only turned on for Payment and otherwise keeps its previous
        // visibility; with no profile loaded, both views keep their previous state.
        viewModel.getProfile().value?.let { profile ->
            if (profile.payoutMethod is UserData.PayoutMethodValue.Unknown) {
                // Hide footer label for default state
                binding.rewardHomeFooterLabel.visibility = View.INVISIBLE
            } else {
                // Show footer label
                binding.rewardHomeFooterLabel.visibility = View.VISIBLE

                // If user prefers reward payments show disclaimer
                if (profile.payoutMethod is UserData.PayoutMethodValue.Payment) {
                    binding.infoText.visibility = View.VISIBLE
                }
            }
        }

        // Slides the content in only when the presenter is not idle, the opposite condition to
        // fadeInView. It uses 300 ms when there is no context to read the default duration from.
        if (!viewModel.getIdle()) {
            val defaultAnimTime =
                context?.resources?.getInteger(R.integer.defaultAnimTime)?.toLong() ?: 300L
            view?.findViewById<View>(R.id.reward_home_content_container)
                ?.slideInFromLeft(defaultAnimTime)
        }

        // Runs after the slide has started, so the button and card are hidden and then bounce in
        // after the default delay.
        animateIn(binding.redeemNowDonateButton, binding.rewardHomeCard)

    }

    /**
     * Used for ShowRedeemEvent. Every group that showRewardsHome and showSelectMethod toggle is
     * set to GONE, so neither layout shows until the next screen event.
     */
    private fun hideAll() {
        binding.rewardHomeButtonContainer.visibility = View.GONE
        binding.rewardHomeCard.visibility = View.GONE
        binding.rewardHomeFooterLabel.visibility = View.GONE
        binding.infoText.visibility = View.GONE

        binding.rewardChoiceButtonContainer.visibility = View.GONE
        binding.rewardChoiceCard.visibility = View.GONE
        binding.rewardChoiceFooterLabel.visibility = View.GONE

        binding.rewardsWarningMsg.visibility = View.GONE
    }

    /**
     * Footer for the home card. Example: a Charity method gets the donation text filled with
     * lifetime donations and the matched total, while Payment, or any other method reaching here,
     * gets the cash-out text with lifetime payouts. Both texts are formatted before the choice, so
     * each call reads all three balance amounts.
     */
    private fun footerTextForRedeem(
        method: UserData.PayoutMethodValue,
        balance: UserBalance
    ): String {

        val donationFooter = getString(
            R.string.donationFooterLabelTextRewardsHome,
            balance.lifetimeDonations.asCurrency(),
            balance.totalMatched.asCurrency()
        )

        val cashoutFooter = getString(
            R.string.redeemFooterLabelTextRewardsHome,
            balance.lifetimePayouts.asCurrency()
        )

        val footer = when (method) {
            is UserData.PayoutMethodValue.Charity -> donationFooter
            // else show Cash-out status as footer
            else -> cashoutFooter
        }

        return footer
    }

    /**
     * Makes the same choice as footerTextForRedeem for the second footer binding: Charity gets the
     * donation text, and every other method gets the cash-out text.
     */
    private fun footerTextForDonate(
        method: UserData.PayoutMethodValue,
        balance: UserBalance
    ): String {

        val donationFooter = getString(
            R.string.donationFooterLabelTextRewardsHome,
            balance.lifetimeDonations.asCurrency(),
            balance.totalMatched.asCurrency()
        )

        val cashoutFooter = getString(
            R.string.redeemFooterLabelTextRewardsHome,
            balance.lifetimePayouts.asCurrency()
        )

        val footer = when (method) {
            is UserData.PayoutMethodValue.Charity -> donationFooter
            // else show Cash-out status as footer
            else -> cashoutFooter
        }

        return footer

    }

    /**
     * Hides both views at once, then posts a bounceIn for each after the default animation time,
     * or 300 ms when the fragment has no context. The card's runnable is posted before the
     * button's, with the same delay.
     */
    private fun animateIn(button: View, card: View) {
        val defaultAnimTime =
            context?.resources?.getInteger(R.integer.defaultAnimTime)?.toLong() ?: 300L
        button.visibility = View.INVISIBLE
        card.visibility = View.INVISIBLE

        card.postDelayed({ fadeInCard(card) }, defaultAnimTime)
        button.postDelayed({ fadeInButton(button) }, defaultAnimTime)
    }

    /**
     * Both fade helpers simply delegate to bounceIn on the given view.
     */
    private fun fadeInCard(cardView: View) {
        cardView.bounceIn()
    }

    private fun fadeInButton(buttonView: View) {
        buttonView.bounceIn()
    }

}
