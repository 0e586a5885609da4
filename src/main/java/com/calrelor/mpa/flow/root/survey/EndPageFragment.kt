/*
 * Shows the screen that follows a survey, in one of two stages chosen from the fragment arguments:
 * a finished stage or a payout confirmation stage. getViewModel builds the SurveyHomePresenter
 * from the arguments and stores it in viewModel, so it must run before the binding, navigation and
 * analytics callbacks that read that field. setupBindings calls bindStrings, which combines the
 * presenter's subjects into the title, header, sub-header and footer labels, the main button and
 * the meter animation. setupNavigation turns presenter navigation events into starting the
 * pre-survey card, opening a share chooser or finishing the activity. Every subscription is added
 * to disposeBag.
 */
package com.calrelor.mpa.flow.root.survey

import app.tracking.AnalyticsProperty
import app.tracking.TrackedEvent
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ShareCompat
import animation.loadingConsumer
import animation.primaryTextConsumer
import animation.secondaryTextConsumer
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.view.visibility
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.models.UserData.PayoutMethodValue
import com.calrelor.mpa.flow.root.survey.SurveyHomePresenter.SurveyStage
import com.calrelor.mpa.shared.BaseToolbarFragment
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.handlers.EndPage
import com.calrelor.mpa.shared.handlers.RedeemConfirmationEvent
import com.calrelor.mpa.shared.handlers.ShareBroadcastReceiver
import com.calrelor.mpa.shared.widgets.MeterAnimationView
import com.calrelor.rewards.R
import common.Optional
import app.survey3.PresentationState
import app.survey3.ReviewRequester
import app.survey3.StoreLinkMessageBuilder
import app.safetynet.IntegrityTokenProvider
import common.toOptional
import app.binding.AbstractSurveyProgressBinding as EndPageBinding
import app.ext.bindTo
import app.ext.disposeBy
import app.ext.drive
import app.ext.fadeIn
import app.ext.listen
import app.ext.observeOnMain
import app.ext.toCurrency
import io.reactivex.Observable
import app.logging.Logger2 as Logger
import java.util.concurrent.TimeUnit

/**
 * End page with two stages read from ARG_STAGE. FinishedStage shows the next illustration in rotation;
 * PendingStage is the payout confirmation and shows fireworks.
 */
class EndPageFragment : BaseToolbarFragment<SurveyHomePresenter, EndPageBinding>() {

    /**
     * Assigned only in getViewModel; any method that reads it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: SurveyHomePresenter

    private fun bindStrings() {
        val stage = viewModel.stageSubject
        val payoutMethod = viewModel.payoutMethodSubject
        val paypalEmail = viewModel.emailSubject
        val firstName = viewModel.firstNameSubject
        // combineLatest emits nothing until stage, payout method and first name have each emitted
        // once, then emits again on every later change of any of them. Unlike the three pipelines
        // below, this one has no observeOnMain.
        Observable.combineLatest(stage, payoutMethod, firstName) { s, p, name ->
            resolveTitle(s, p, name)
        }.subscribe {
            binding.titleLabel.text = it
        }.disposeBy(disposeBag)
        val balance = viewModel.balanceTextSubject
        // The header gets the formatted balance text as b; the sub-header below gets the email
        // subject as e.
        Observable.combineLatest(stage, payoutMethod, balance) { s, p, b ->
            resolveHeader(s, p, b)
        }.observeOnMain().subscribe {
            binding.headerLabel.text = it
        }.disposeBy(disposeBag)
        Observable.combineLatest(stage, payoutMethod, paypalEmail) { s, p, e ->
            resolveSubHeader(s, p, e)
        }.observeOnMain().subscribe {
            binding.subHeaderLabel.text = it
        }.disposeBy(disposeBag)
        // The footer needs all four sources, with the stage title subject passed on as r for the
        // finished-stage strings.
        Observable.combineLatest(
            stage,
            payoutMethod,
            viewModel.balanceTextSubject,
            viewModel.stageTitleSubject
        ) { s, p, b, reward ->
            resolveFooter(s, p, b, reward)
        }.subscribe {
            binding.footerLabel.text = it
        }.disposeBy(disposeBag)

        // The visibility consumer gets true only for stages other than FinishedStage. So in
        // FinishedStage the button starts hidden, and the nextSurveySubject pipeline below calls
        // fadeIn once a non-empty survey arrives.
        viewModel.stageSubject
            .map { it !is SurveyStage.FinishedStage }
            .bindTo(binding.mainButton.visibility())
            .disposeBy(disposeBag)
        viewModel.stageSubject
            .map {
                if (it is SurveyStage.FinishedStage) {
                    // A detached fragment has a null context, so the button text falls back to an
                    // empty string.
                    context?.getString(R.string.mainButtonTextEndPage) ?: ""
                } else {
                    context?.getString(R.string.payoutMainButtonTextEndPage) ?: ""
                }
            }
            .drive(binding.mainButton.primaryTextConsumer())
            .disposeBy(disposeBag)

        viewModel.nextSurveySubject
            .observeOnMain()
            .filter { it !is Optional.None }
            .subscribe { binding.mainButton.fadeIn() }
            .disposeBy(disposeBag)
        // Sets the secondary text only for surveys whose reward is non-null, formatted as
        // currency. Empty values and reward-less surveys leave the previous text in place.
        viewModel.nextSurveySubject
            .observeOnMain()
            .filter { it !is Optional.None }
            .filter { it.value!!.reward != null }
            .map { it.value!!.reward!!.toCurrency()!! }
            .bindTo(binding.mainButton.secondaryTextConsumer())
            .disposeBy(disposeBag)

        // Fires at most once, on the first combination where the stage is FinishedStage and a
        // balance exists. surveyId is read here as the reward amount, and getViewModel fills it
        // from ARG_REWARD_AMOUNT.
        Observable.combineLatest(viewModel.stageSubject, viewModel.balanceSubject) { s, userBalance ->
            if (s is SurveyStage.FinishedStage) Pair(viewModel.surveyId, userBalance).toOptional()
            else Optional.None()
        }
            .filter { it !is Optional.None }
            .take(1)
            .observeOnMain()
            .subscribe { optional ->
                val pair = optional.value
                if (pair != null) {
                    val reward = (pair.first as Number).toInt()
                    val userBalance = pair.second
                    // The balance before this survey's reward. For example, currentBalance 500
                    // with reward 100 gives startBalance 400.
                    val startBalance = userBalance.currentBalance - reward
                    // Fill the meter up to the previous balance, then add the reward on top of it.
                    if (userBalance.currentBalance == userBalance.payoutThreshold) {
                        // Balance exactly at the threshold. With currentBalance 1000, threshold
                        // 1000 and reward 200, startBalance is 800: frames go to 800 of 1000, the
                        // 200 range is added from 800, and two delays come before FullStep.
                        binding.animationView.playSteps(
                            listOf(
                                MeterAnimationView.AnimationStep.DelayStep,
                                MeterAnimationView.AnimationStep.FillFramesStep(startBalance, userBalance.payoutThreshold),
                                MeterAnimationView.AnimationStep.DelayStep,
                                MeterAnimationView.AnimationStep.FillRangeStep(reward, startBalance, userBalance.payoutThreshold),
                                MeterAnimationView.AnimationStep.DelayStep,
                                MeterAnimationView.AnimationStep.DelayStep,
                                MeterAnimationView.AnimationStep.FullStep
                            )
                        )
                    } else if (userBalance.currentBalance > userBalance.payoutThreshold) {
                        // Above the threshold, startBalance is not used: the frames step gets 1 of
                        // 1 and FullStep follows. No reward range is played.
                        binding.animationView.playSteps(
                            listOf(
                                MeterAnimationView.AnimationStep.DelayStep,
                                MeterAnimationView.AnimationStep.FillFramesStep(1, 1),
                                MeterAnimationView.AnimationStep.DelayStep,
                                MeterAnimationView.AnimationStep.FullStep
                            )
                        )
                    } else {
                        // Below the threshold, the sequence stops after the reward range with no
                        // FullStep. With threshold 1000, currentBalance 500 and reward 100, it
                        // fills 400 of 1000 and then adds the 100 range.
                        binding.animationView.playSteps(
                            listOf(
                                MeterAnimationView.AnimationStep.DelayStep,
                                MeterAnimationView.AnimationStep.FillFramesStep(startBalance, userBalance.payoutThreshold),
                                MeterAnimationView.AnimationStep.DelayStep,
                                MeterAnimationView.AnimationStep.FillRangeStep(reward, startBalance, userBalance.payoutThreshold)
                            )
                        )
                    }
                }
            }
            .disposeBy(disposeBag)

        // The PendingStage counterpart. The pair is only a trigger and is never read. take(1)
        // plays the fill, six delays and the drain once.
        Observable.combineLatest(viewModel.stageSubject, viewModel.balanceSubject) { s, userBalance ->
            if (s is SurveyStage.PendingStage) Pair(viewModel.surveyId, userBalance).toOptional()
            else Optional.None()
        }
            .filter { it !is Optional.None }
            .take(1)
            .observeOnMain()
            .subscribe {
                binding.animationView.playSteps(
                    listOf(
                        MeterAnimationView.AnimationStep.FillFramesStep(1, 1),
                        MeterAnimationView.AnimationStep.DelayStep,
                        MeterAnimationView.AnimationStep.DelayStep,
                        MeterAnimationView.AnimationStep.DelayStep,
                        MeterAnimationView.AnimationStep.DelayStep,
                        MeterAnimationView.AnimationStep.DelayStep,
                        MeterAnimationView.AnimationStep.DelayStep,
                        MeterAnimationView.AnimationStep.DrainStep
                    )
                )
            }
            .disposeBy(disposeBag)
    }

    /**
     * Returns an empty string for FinishedStage and for Charity. Any other payout method gets the
     * redeem sub-header, with no format arguments.
     */
    private fun resolveSubHeader(
        s: SurveyStage,
        p: PayoutMethodValue,
        e: String
    ): String {
        if (s is SurveyStage.FinishedStage)
            return ""
        else
            return when (p) {
                is PayoutMethodValue.Charity -> ""
                else -> context?.getString(
                    R.string.payoutRedeemSubHeaderLabelTextEndPage
                ) ?: ""
            }
    }

    /**
     * Builds the footer from the stage, payout method, balance text b and stage title r.
     */
    private fun resolveFooter(
        s: SurveyStage,
        p: PayoutMethodValue,
        b: String,
        r: String
    ): String {
        if (s is SurveyStage.FinishedStage) {
            // b is what is left until the payout threshold (clamped at zero), so the goal is
            // reached when it formats as zero. Both sides are currency strings of one formatter.
            if (b == 0.toCurrency())
                // When b equals the formatted zero, both payout branches give the same resource,
                // with no format arguments.
                return when (p) {
                    is PayoutMethodValue.Charity -> context?.getString(
                        R.string.untilRewardTextOverBalanceSurveyHome,
                    ) ?: ""
                    else -> context?.getString(
                        R.string.untilRewardTextOverBalanceSurveyHome,
                    ) ?: ""
                }
            else
                return when (p) {
                    is PayoutMethodValue.Charity -> context?.getString(
                        R.string.donationFooterLabelTextEndPage, r
                    ) ?: ""
                    else -> context?.getString(
                        R.string.redeemFooterLabelTextEndPage, r
                    ) ?: ""
                }
        } else
            return when (p) {
                is PayoutMethodValue.Charity -> context?.getString(
                    R.string.payoutDonationFooterLabelTextEndPage, b
                ) ?: ""
                else -> context?.getString(
                    R.string.payoutRedeemFooterLabelTextEndPage, b
                ) ?: ""
            }
    }

    /**
     * getString here needs an attached context and throws if it is missing, while the
     * context?.getString calls fall back to "". rewardsEnabled, taken from ARG_DQ_FLOW, overrides
     * the illustration-based title.
     */
    private fun resolveTitle(
        s: SurveyStage,
        p: PayoutMethodValue,
        name: String
    ): String {
        if (s is SurveyStage.FinishedStage) {
            return if (viewModel.rewardsEnabled) {
                return getString(R.string.titleLabelText_DisqualificationPayoutEndPage)
            } else {
                // The title follows the illustration the meter shows at the moment of the
                // emission. Any illustration not listed, including fireworks, maps to the squirrel
                // title.
                getString(
                    when (binding.animationView.currentIllustration) {
                        is MeterAnimationView.Illustration.DogIllustration -> R.string.titleLabelText_DogEndPage
                        is MeterAnimationView.Illustration.SlothIllustration -> R.string.titleLabelText_SlothEndPage
                        is MeterAnimationView.Illustration.BearIllustration -> R.string.titleLabelText_BearEndPage
                        is MeterAnimationView.Illustration.RobotIllustration -> R.string.titleLabelText_RobotEndPage
                        is MeterAnimationView.Illustration.CameraIllustration -> R.string.titleLabelText_CameraEndPage
                        else -> R.string.titleLabelText_SquirrelEndPage
                    }
                )
            }
        }
        // Reached only for PendingStage. The first name fills the donation or redeem title.
        return when (p) {
            is PayoutMethodValue.Charity -> context?.getString(
                R.string.payoutDonationTitleLabelTextEndPage,
                name
            ) ?: ""
            else -> context?.getString(
                R.string.payoutRedeemTitleLabelTextEndPage,
                name
            ) ?: ""
        }
    }

    /**
     * In FinishedStage, rewardsEnabled selects the disqualification header with the balance text
     * for both payout methods. Otherwise the method picks the donation or redeem header.
     * PendingStage headers take no arguments.
     */
    private fun resolveHeader(
        s: SurveyStage,
        p: PayoutMethodValue,
        b: String
    ): String {
        if (s is SurveyStage.FinishedStage) {
            return when (p) {
                is PayoutMethodValue.Charity -> if (viewModel.rewardsEnabled)
                    context?.getString(
                        R.string.disqualificationPayoutHeaderLabelTextEndPage,
                        b
                    ) ?: ""
                else context?.getString(
                    R.string.donationHeaderLabelTextEndPage,
                    b
                ) ?: ""

                else -> if (viewModel.rewardsEnabled)
                    context?.getString(
                        R.string.disqualificationPayoutHeaderLabelTextEndPage,
                        b
                    ) ?: ""
                else context?.getString(
                    R.string.redeemHeaderLabelTextEndPage,
                    b
                ) ?: ""
            }
        } else
            return when (p) {
                is PayoutMethodValue.Charity -> context?.getString(
                    R.string.payoutDonationHeaderLabelTextEndPage,
                ) ?: ""
                else -> context?.getString(
                    R.string.payoutRedeemHeaderLabelTextEndPage,
                ) ?: ""
            }
    }

    override fun getTitle(): String {
        return ""
    }

    /**
     * ARG_STAGE 1 gives PendingStage. Any other value, including a missing key (getInt returns 0)
     * or null arguments, gives FinishedStage.
     */
    override fun getViewModel(): SurveyHomePresenter {
        // Stage 1 is the payout confirmation, anything else the regular end page.
        val stage = when (arguments?.getInt(ARG_STAGE)) {
            1 -> SurveyStage.PendingStage
            else -> SurveyStage.FinishedStage
        }
        // buildShareHandlers reads binding.animationView in FinishedStage, so binding must already
        // exist when this runs. The session value is that event's screen name.
        viewModel = SurveyHomePresenter(
            client = mobilePanelApp.client,
            session = buildShareHandlers(stage).screenName,
            surveyId = arguments?.getInt(ARG_REWARD_AMOUNT) ?: 0,
            stage = stage,
            rewardsEnabled = arguments?.getBoolean(ARG_DQ_FLOW) ?: false,
            notificationService = mobilePanelApp.notificationService,
            analyticsHandler = mobilePanelApp.analyticsHandler,
            integrityManager = mobilePanelApp.integrityManager.get() as IntegrityTokenProvider
        )
        return viewModel
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_end_page
    }

    /**
     * Rebuilt on each call. The FinishedStage event records the illustration's class name as it is
     * at call time, so the reported name depends on whether advanceIllustration in onViewCreated
     * has already run.
     */
    override fun getPageConfig(): TrackedEvent = buildShareHandlers(viewModel.stage)

    override fun setupNavigation() {

        // This subscription has no observeOnMain, so its activity and intent calls run on
        // whichever thread navigationSubject emits on.
        viewModel.navigationSubject.subscribe {
            // SurveyLoadedEvent opens the pre-survey card and closes this screen. ShareEvent opens
            // the share sheet. Empty just closes the screen.
            when (it) {
                is PresentationState.Styled -> {
                    when (val s = it.value) {
                        is SurveyHomePresenter.SurveyEvent.SurveyLoadedEvent -> {
                            // If activity is null, nothing is started and the finish call below is
                            // skipped as well.
                            activity?.let { ac ->
                                startActivity(
                                    PreSurveyCardActivity.createIntent(
                                        ac, s.surveyMetaData, "End page"
                                    )
                                )
                            }
                            activity?.finish()
                        }
                        is SurveyHomePresenter.SurveyEvent.ShareEvent -> {
                            // The event's surveyId is passed to shareReward as the reward amount.
                            shareReward(s.surveyId)
                        }
                    }
                }
                is PresentationState.Empty -> {
                    activity?.finish()
                }
            }
        }.disposeBy(disposeBag)

        setNavigationIcon(R.drawable.icn_cross)
    }

    /**
     * Maps each stage to a TrackedEvent: screen, step and a spread array of properties. The
     * animation property is the current illustration's simple class name for FinishedStage and the
     * fireworks class name for PendingStage.
     */
    private fun buildShareHandlers(stage: SurveyStage): TrackedEvent {
        return when (stage) {
            is SurveyStage.FinishedStage -> TrackedEvent(
                EndPage.EndPageScreen,
                EndPage.EndPageScreenEvent.EndPageShown(),
                *arrayOf<AnalyticsProperty>(
                    EndPage.EndPageAction.EndPageViewed(),
                    EndPage.Animation(
                        binding.animationView.currentIllustration::class.java.simpleName
                    )
                )
            )
            is SurveyStage.PendingStage -> TrackedEvent(
                RedeemConfirmationEvent.RedeemConfirmationDefault,
                RedeemConfirmationEvent.RedeemConfirmationStep.RedeemConfirmationShown(),
                *arrayOf<AnalyticsProperty>(
                    RedeemConfirmationEvent.RedeemConfirmationAction.RedeemConfirmationViewedAction(),
                    EndPage.Animation(
                        MeterAnimationView.Illustration.FireworksIllustration::class.java.simpleName
                    )
                )
            )
        }
    }

    /**
     * Builds a plain-text share intent, wraps it in a chooser that reports the picked target to
     * ShareBroadcastReceiver, and starts it. Any Throwable on the way is caught below.
     */
    private fun shareReward(reward: Int) {
        try {

            // Payment shares the reward as it is. Any other method, including no value yet, shares
            // twice the reward, so a reward of 50 is formatted from 100.
            val subject =
                if (viewModel.payoutMethodSubject.value is PayoutMethodValue.Payment)
                    getString(R.string.redeemShareSubjectEndPage, reward.toCurrency())
                else getString(R.string.donationShareSubjectEndPage, (2 * reward).toCurrency())

            val message =
                if (viewModel.payoutMethodSubject.value is PayoutMethodValue.Payment)
                    getString(R.string.redeemShareTextEndPage, reward.toCurrency())
                else getString(
                    R.string.donationShareTextEndPage, (2 * reward).toCurrency(),
                    viewModel.charitySubject.value?.name
                )

            val chooserTitle = getString(R.string.shareWithTextEndPage)

            // Returns a pair. The first part becomes the general share text and the second the
            // replacement text for the package named below.
            val lineTrackPair = StoreLinkMessageBuilder.buildMessage(
                message = message,
                jsonData = mobilePanelApp.preferenceAccessor.getStoreUrls()
            )

            val shareIntent = ShareCompat.IntentBuilder(requireActivity())
                .setType("text/plain")
                .setSubject(subject)
                .setText(lineTrackPair.first)
                .intent

            // Tracks which payout method is being shared.
            val payoutMethodValue = viewModel.payoutMethodSubject.value

            // Equality checks against the two payout values. Any other value, or no value, stores
            // an empty source.
            val payoutType = when {
                payoutMethodValue == PayoutMethodValue.Charity -> "Charity"
                payoutMethodValue == PayoutMethodValue.Payment -> "Amazon"
                else -> ""
            }

            // Stored before the chooser opens, so the value is already set when the receiver is
            // notified.
            mobilePanelApp.preferenceAccessor.setRewardSource(payoutType)

            // Notifies ShareBroadcastReceiver of the target picked in the chooser.
            val resultIntent = Intent(context, ShareBroadcastReceiver::class.java)

            // From API 31 a PendingIntent must declare its mutability: FLAG_MUTABLE, since the chooser
            // fills in the chosen component. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
            // refreshes its extras.
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(
                    context,
                    0,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            } else {
                PendingIntent.getBroadcast(
                    context,
                    0,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            // The IntentSender overload of createChooser reports the chosen component through the
            // PendingIntent, which is what notifies ShareBroadcastReceiver.
            val chooserIntent =
                Intent.createChooser(
                    shareIntent,
                    chooserTitle,
                    pendingIntent.intentSender
                )

            // Facebook gets its text through the replacement extras.
            val facebookBundle = Bundle().apply {
                putString(
                    Intent.EXTRA_TEXT,
                    lineTrackPair.second
                )
            }

            // EXTRA_REPLACEMENT_EXTRAS maps package names to bundles that the chooser adds to the
            // share intent for that package only. Here the EXTRA_TEXT for that one package is
            // replaced.
            val replacementExtras = Bundle().apply {
                putBundle(
                    "com.facebook.katana",
                    facebookBundle
                )
            }

            chooserIntent.putExtra(
                Intent.EXTRA_REPLACEMENT_EXTRAS,
                replacementExtras
            )

            requireActivity().startActivity(chooserIntent)
        } catch (exception: Throwable) {
            // The exception type only selects the logged text: ActivityNotFoundException means no
            // app can handle the share.
            val errorText: String = when(exception) {
                is ActivityNotFoundException -> {
                    getString(R.string.no_app_found_to_share_content)
                }
                else -> {
                    getString(R.string.unable_to_share_right_now)
                }
            }
            Logger.log(errorText)
            val defaultError = getString(R.string.defaultErrorPresenter)
            // Whatever the cause, the user sees the default error, because it is pushed into
            // loadStatus, which setupBindings passes to bindLoadStatus.
            viewModel.loadStatus.onNext(ViewState.Error(MPAError.StringError(defaultError)))
        }
    }

    companion object {

        /**
         * Keys for the three fragment arguments that getViewModel reads back.
         */
        private const val ARG_STAGE = "arg_stage"
        private const val ARG_REWARD_AMOUNT = "arg_reward"
        private const val ARG_DQ_FLOW = "arg_from_dq"

        /**
         * bundleType is stored under ARG_STAGE. 1 means PendingStage in getViewModel, and any
         * other value means FinishedStage. reward is stored under ARG_REWARD_AMOUNT.
         */
        private fun createInstance(
            bundleType: Int,
            reward: Int,
            dqFlow: Boolean = false
        ): EndPageFragment {
            return EndPageFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_REWARD_AMOUNT, reward)
                    putInt(ARG_STAGE, bundleType)
                    putBoolean(ARG_DQ_FLOW, dqFlow)
                }
            }
        }

        fun newInstance(reward: Int): EndPageFragment {
            // Always opens the payout confirmation stage, with dqFlow left false.
            return createInstance(1, reward)
        }

        fun newInstanceFromDq(reward: Int, dqFlow: Boolean): EndPageFragment {
            // Always opens the finished stage. dqFlow becomes the presenter's rewardsEnabled.
            return createInstance(0, reward, dqFlow)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The finished stage moves the meter to its next illustration, and every other stage shows
        // fireworks. The title and the analytics event both read currentIllustration, so they
        // reflect this choice only after this runs.
        when(viewModel.stage) {
            is SurveyStage.FinishedStage -> {
                binding.animationView.advanceIllustration()
            }
            else -> {
                binding.animationView.showIllustration(
                    MeterAnimationView.Illustration.FireworksIllustration()
                )
            }
        }
        // In a session started from a notification, push notifications are disabled and a store
        // review is requested, both each time the view is created.
        if (mobilePanelApp.analyticsHandler.isNotificationSession()) {
            mobilePanelApp.analyticsHandler.setPushNotificationsEnabled(false)
            ReviewRequester.requestReview(requireActivity())
        }
    }

    override fun onResume() {
        super.onResume()
        // Resets the meter views each time the fragment resumes.
        binding.animationView.resetViews()
    }

    override fun setupBindings() {
        bindStrings()
        bindLoadStatus(viewModel.loadStatus)
        // Each Loading state resets the meter and shows its loading view, replacing any animation
        // that is playing.
        viewModel.loadStatus.listen {
            if (it is ViewState.Loading) {
                binding.animationView.resetViews()
                binding.animationView.showLoading()
            }
        }.disposeBy(disposeBag)
        bindAuxiliaryLoadStatus(viewModel.nextSurveyLoadStatus)
        // The button shows its loading state only while the next survey is loading.
        viewModel.nextSurveyLoadStatus
            .map { it is ViewState.Loading }
            .observeOnMain()
            .bindTo(binding.mainButton.loadingConsumer())
            .disposeBy(disposeBag)
        // throttleFirst passes the first click and drops the rest for 500 ms, so a double tap
        // calls submitActions once.
        binding.mainButton.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe { viewModel.submitActions() }
            .disposeBy(disposeBag)
        // withLatestFrom drops stage emissions that arrive before balanceSubject has emitted. If
        // the stage comes first, this animation does not play. take(1) limits it to one run.
        viewModel.stageSubject
            .filter { it is SurveyStage.FinishedStage }
            .withLatestFrom(viewModel.balanceSubject) { _, userBalance -> Pair(viewModel.surveyId, userBalance) }
            .take(1)
            .listen { pair ->
                val userBalance = pair.second
                // The same reward reading as in bindStrings: surveyId holds the ARG_REWARD_AMOUNT
                // value.
                val reward = (pair.first as Number).toInt()
                val startBalance = userBalance.currentBalance - reward
                // At the threshold this sequence has one delay before FullStep, where the
                // bindStrings version has two. Take currentBalance 1200, threshold 1200 and reward
                // 300: startBalance is 900, so it fills 900 of 1200 and then adds the 300 range.
                if (userBalance.currentBalance == userBalance.payoutThreshold) {
                    binding.animationView.playSteps(
                        listOf(
                            MeterAnimationView.AnimationStep.DelayStep,
                            MeterAnimationView.AnimationStep.FillFramesStep(startBalance, userBalance.payoutThreshold),
                            MeterAnimationView.AnimationStep.DelayStep,
                            MeterAnimationView.AnimationStep.FillRangeStep(reward, startBalance, userBalance.payoutThreshold),
                            MeterAnimationView.AnimationStep.DelayStep,
                            MeterAnimationView.AnimationStep.FullStep
                        )
                    )
                } else if (userBalance.currentBalance > userBalance.payoutThreshold) {
                    binding.animationView.playSteps(
                        listOf(
                            MeterAnimationView.AnimationStep.DelayStep,
                            MeterAnimationView.AnimationStep.FillFramesStep(1, 1),
                            MeterAnimationView.AnimationStep.DelayStep,
                            MeterAnimationView.AnimationStep.FullStep
                        )
                    )
                } else {
                    binding.animationView.playSteps(
                        listOf(
                            MeterAnimationView.AnimationStep.DelayStep,
                            MeterAnimationView.AnimationStep.FillFramesStep(startBalance, userBalance.payoutThreshold),
                            MeterAnimationView.AnimationStep.DelayStep,
                            MeterAnimationView.AnimationStep.FillRangeStep(reward, startBalance, userBalance.payoutThreshold)
                        )
                    )
                }
            }
            .disposeBy(disposeBag)
        // The balance value is only a gate. PendingStage plays a delay, a 1-of-1 fill, two delays
        // and the drain once, after balanceSubject has emitted.
        viewModel.stageSubject
            .filter { it is SurveyStage.PendingStage }
            .withLatestFrom(viewModel.balanceSubject) { _, _ -> true }
            .take(1)
            .listen {
                binding.animationView.playSteps(
                    listOf(
                        MeterAnimationView.AnimationStep.DelayStep,
                        MeterAnimationView.AnimationStep.FillFramesStep(1, 1),
                        MeterAnimationView.AnimationStep.DelayStep,
                        MeterAnimationView.AnimationStep.DelayStep,
                        MeterAnimationView.AnimationStep.DrainStep
                    )
                )
            }
            .disposeBy(disposeBag)
    }

    override fun navigateBack() {
        // Back navigation goes through the presenter's closeStage rather than popping the
        // fragment.
        viewModel.closeStage()
    }
}
