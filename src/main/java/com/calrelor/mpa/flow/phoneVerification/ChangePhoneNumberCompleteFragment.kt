/*
 * Ends the phone-change flow by routing the user to a payout screen or closing the activity. Each
 * callback here reads the lateinit viewModel, so getViewModel must run before setupNavigation,
 * setupBindings or any activity result. Navigation subscribes to submitRelay: a charity payout
 * opens the confirmation screen, while a reward payout starts a fetch whose session and balance
 * pair arrives on sessionBalanceSubject and launches the Calvara web view. A cancelled web view
 * result sets activityResultOk on the view model, and the subscription on sessionBalanceSubject
 * checks it before launching again. Any error from the fetch closes the activity.
 */
package com.calrelor.mpa.flow.phoneVerification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.flow.phoneVerification.PhoneVerificationViewModel.PayoutDestination
import com.calrelor.mpa.flow.phoneVerification.PhoneNumberManagementViewModel.VerificationOrigin
import com.calrelor.mpa.flow.root.rewards.cashout.RewardConfirmationActivity
import com.calrelor.mpa.flow.root.rewards.cashout.calvara.CalvaraWebViewActivity
import com.calrelor.mpa.shared.BaseToolbarFragment
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.handlers.ChangePhoneEvent
import com.calrelor.rewards.R
import app.binding.PhoneVerificationBinding
import app.ext.bindConsumer
import app.ext.disposeBy
import io.reactivex.android.schedulers.AndroidSchedulers
import app.logging.Logger2 as Logger
import app.survey3.PresentationState
import app.tracking.TrackedEvent
import animation.loadingConsumer

/**
 * Ends the phone-change flow: charity payouts open the reward confirmation screen, reward payouts
 * open the Calvara web view.
 */
class ChangePhoneNumberCompleteFragment :
    BaseToolbarFragment<PhoneVerificationViewModel, PhoneVerificationBinding>() {

    companion object {
        private const val ARG_ORIGIN = "ARG_ORIGIN"
        private const val ARG_PROFILE = "ARG_PROFILE"

        /**
         * Stores the origin as its string form and the profile as a parcelable; readOrigin and
         * readProfile read them back, and a null profile later becomes a default UserData.
         */
        fun create(origin: VerificationOrigin, profile: UserData?): ChangePhoneNumberCompleteFragment {
            val fragment = ChangePhoneNumberCompleteFragment()
            val args = Bundle()
            args.putParcelable(ARG_PROFILE, profile)
            args.putString(ARG_ORIGIN, origin.toString())
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var viewModel: PhoneVerificationViewModel

    /**
     * Registered when the field is initialised, so the launcher exists before the fragment starts,
     * which the result API needs.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result ->
            // Keeps the Calvara web view from being launched again
            if (result.resultCode == Activity.RESULT_CANCELED) {
                viewModel.activityResultOk = true
            }
        }

    override fun setupNavigation() {
        // submitRelay is a PublishSubject, so only events emitted after this subscription arrive
        // here; a Styled event whose value is neither destination type is ignored.
        viewModel.submitRelay.subscribe { event ->
            when (event) {
                is PresentationState.Styled -> {
                    when (val value = event.value) {
                        is PayoutDestination.CharityDestination -> {
                            context?.let {
                                startActivity(RewardConfirmationActivity.createIntent(it, value.profile))
                            }
                            finishActivity()
                        }
                        is PayoutDestination.RewardDestination -> {
                            // Fetch the Calvara session start and the user balance
                            viewModel.fetchCalvaraSession()
                        }
                    }
                }
                is PresentationState.Empty -> finishActivity()
            }
        }.disposeBy(disposeBag)
    }

    override fun setupBindings() {
        activity?.title = ""
        // Account-settings entries hide the continue button and close with a cross, and every
        // other origin shows the button and hides the toolbar.
        when (viewModel.origin) {
            VerificationOrigin.CHANGE_VIA_ACCOUNT_SETTINGS -> {
                binding.submitButton.visibility = View.GONE
                setNavigationIcon(R.drawable.icn_cross)
            }
            else -> {
                binding.submitButton.visibility = View.VISIBLE
                toolbar.visibility = View.GONE
            }
        }

        bindLoadStatus(viewModel.loadStatus)

        // The continue button shows its loading state while a Calvara fetch is running.
        viewModel.loadStatus
            .map { it is ViewState.Loading }
            .bindConsumer(binding.submitButton.loadingConsumer())
            .disposeBy(disposeBag)

        // sessionBalanceSubject replays its latest pair to each new subscriber, so rebinding would
        // relaunch the web view unless activityResultOk has been set.
        viewModel.sessionBalanceSubject.subscribe {
            val profile = viewModel.profile
            val balance = it.second.currentBalance
            // A missing data object or token becomes an empty string instead of stopping the
            // launch.
            val sessionToken = it.first.data?.sessionToken ?: ""
            if (!viewModel.activityResultOk) {
                // Launch the Calvara web view with the session token, profile and balance
                Logger.info("calvara: web view flow start")
                resultLauncher.launch(
                    CalvaraWebViewActivity.createIntent(
                        requireContext(),
                        sessionToken,
                        profile,
                        balance
                    )
                )

                // Finish this flow.
                requireActivity().finish()
            }
        }.disposeBy(disposeBag)

        // errorSubject replays the last error, so one emitted before this subscription also
        // finishes the activity.
        viewModel.errorSubject.observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe {
            requireActivity().finish() }
            .disposeBy(disposeBag)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_change_phone_number_complete
    }

    /**
     * Builds a new view model on each call and stores it in the field the rest of the fragment
     * reads, using the parsed arguments and this page's screen name.
     */
    override fun getViewModel(): PhoneVerificationViewModel {
        viewModel = PhoneVerificationViewModel(
            mobilePanelApp.client,
            readOrigin(),
            readProfile(),
            getPageConfig()?.screenName,
            mobilePanelApp.analyticsHandler)
        return viewModel
    }

    override fun getTitle(): String {
        return ""
    }

    override fun getPageConfig(): TrackedEvent? {
        return TrackedEvent(
            ChangePhoneEvent.ChangePhoneDefault,
            ChangePhoneEvent.ChangePhoneStep.ChangeSuccessStep(),
            ChangePhoneEvent.ChangePhoneAction.ChangePhoneViewedAction()
        )
    }

    /**
     * Throws if the origin argument is missing or its string names no VerificationOrigin constant.
     */
    private fun readOrigin(): VerificationOrigin = VerificationOrigin.valueOf(arguments?.getString(ARG_ORIGIN)!!)

    /**
     * Falls back to an empty UserData when no profile was passed.
     */
    private fun readProfile(): UserData = arguments?.getParcelable<UserData>(ARG_PROFILE) ?: UserData()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val origin = readOrigin()
        // Same split as setupBindings: account settings get the blue gradient, every other origin
        // the yellow one.
        val background = when (origin) {
            VerificationOrigin.CHANGE_VIA_ACCOUNT_SETTINGS -> resources.getDrawable(R.drawable.blue_gradient_background, null)
            else -> resources.getDrawable(R.drawable.yellow_gradient_background, null)
        }
        view.background = background

    }
}
