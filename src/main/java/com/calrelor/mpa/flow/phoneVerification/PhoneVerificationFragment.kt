/*
 * Shows the screen where the user enters a phone verification code and connects it to a
 * VerificationCodeViewModel built from the fragment arguments. Typed code flows into the view
 * model's codeInput, and its verificationResults turn the confirm button on or off. Confirm and
 * resend clicks call submitCode and onContinue. Navigation events either leave the screen or, for
 * a pending state, fetch a calvara session, whose sessionData then launches the web view.
 * getViewModel assigns the lateinit viewModel field, so it must run before setupNavigation,
 * setupBindings or the result callback touch that field.
 */
package com.calrelor.mpa.flow.phoneVerification

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import animation.loadingConsumer
import app.binding.VerificationCodeBindingBase
import app.ext.addToContainer
import app.ext.bindConsumer
import app.ext.bindSubject
import app.ext.bindViewClickable
import app.survey3.PresentationState
import app.tracking.TrackedEvent
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.afterTextChangeEvents
import com.calrelor.mpa.data.models.UserBalance
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.models.calvara.CalvaraSessionStart
import com.calrelor.mpa.flow.phoneVerification.VerificationCodeViewModel.NavigationState
import com.calrelor.mpa.flow.root.rewards.cashout.RewardConfirmationActivity
import com.calrelor.mpa.flow.root.rewards.cashout.calvara.CalvaraWebViewActivity
import com.calrelor.mpa.shared.BaseToolbarFragment
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.handlers.ChangePhoneEvent
import com.calrelor.mpa.shared.handlers.PhoneConfirmation
import com.calrelor.mpa.shared.handlers.PhoneVerification
import com.calrelor.rewards.R
import io.reactivex.android.schedulers.AndroidSchedulers
import app.logging.Logger2

class PhoneVerificationFragment : BaseToolbarFragment<VerificationCodeViewModel, VerificationCodeBindingBase>() {

    /**
     * Assigned only inside getViewModel; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: VerificationCodeViewModel

    /**
     * A cancelled result from the launched activity sets isVerified, which blocks the
     * calvaraLaunch handler from launching the web view again.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
    ) {
        // Result codes other than RESULT_CANCELED leave verified unchanged.
        if (it.resultCode == Activity.RESULT_CANCELED)
            viewModel.verified = true
    }

    override fun getLayoutRes(): Int = R.layout.fragment_phone_number_verification

    override fun getPageConfig(): TrackedEvent? {
        // There is no else branch, so each new VerificationOrigin needs its own case here. Both
        // change-phone origins share the same change-phone tracking event.
        return when (origin) {
            PhoneNumberManagementViewModel.VerificationOrigin.CHANGE_VIA_ACCOUNT_SETTINGS, PhoneNumberManagementViewModel.VerificationOrigin.CHANGE_DURING_REDEEM -> {
                TrackedEvent(ChangePhoneEvent.ChangePhoneDefault,
                    ChangePhoneEvent.ChangePhoneStep.ChangeEnterCodeStep(),
                    ChangePhoneEvent.ChangePhoneAction.ChangePhoneViewedAction())
            }
            PhoneNumberManagementViewModel.VerificationOrigin.INITIAL_VERIFICATION -> {
                TrackedEvent(PhoneVerification.PhoneVerificationDefault,
                    PhoneVerification.PhoneVerificationStep.PhoneVerificationEnterCode(),
                    PhoneVerification.PhoneVerificationEvent.PhoneVerificationViewed())
            }
            PhoneNumberManagementViewModel.VerificationOrigin.CONFIRMATION -> {
                TrackedEvent(PhoneConfirmation.PhoneConfirmationDefault,
                    PhoneConfirmation.CellPhoneVerificationStep.PhoneConfirmationVerifyCellPhone(),
                    PhoneConfirmation.PhoneConfirmationEvent.PhoneConfirmationViewed())
            }
        }
    }

    /**
     * Each call builds a new view model and stores it in viewModel. The screen name comes from
     * getPageConfig, which reads origin from the arguments, so ARG_ORIGIN must already be set.
     */
    override fun getViewModel(): VerificationCodeViewModel {
        return VerificationCodeViewModel(
            mobilePanelApp.client,
            origin,
            phoneNumberToVerify,
            phoneNumberOnFile,
            userProfile,
            getPageConfig()?.screenName,
            mobilePanelApp.analyticsHandler
        ).also { viewModel = it }
    }

    private val phoneNumberOnFile: String? get() = arguments?.getString(ARG_PHONE_NUMBER_ON_FILE)

    /**
     * newInstance stores origin.toString(), and valueOf reads it back here. A missing argument
     * fails the !! check with a NullPointerException, and a string that does not match a constant
     * throws IllegalArgumentException.
     */
    private val origin: PhoneNumberManagementViewModel.VerificationOrigin get() = PhoneNumberManagementViewModel.VerificationOrigin.valueOf(arguments?.getString(ARG_ORIGIN)!!)

    private val phoneNumberToVerify: String? get() = arguments?.getString(ARG_PHONE_NUMBER_TO_VERIFY)

    /**
     * When the profile argument is absent, a default UserData() is used. The value is read again
     * from the arguments on every access.
     */
    private val userProfile: UserData get() = arguments?.getParcelable<UserData>(ARG_PROFILE) ?: UserData()

    override fun setupNavigation() {
        // Every navigation event is handled here until disposeBag is cleared. An Empty
        // presentation state simply finishes the activity.
        viewModel.navigationEvents.subscribe {
            when (it) {
                is PresentationState.Styled -> when (val navigationState = it.value) {
                    is NavigationState.CompletedNavigation -> {
                        // If context is null, no confirmation screen starts, but finishActivity
                        // still runs.
                        context?.let { context -> startActivity(RewardConfirmationActivity.createIntent(context, navigationState.profile)) }
                        finishActivity()
                    }
                    is NavigationState.PendingNavigation -> {
                        // This state fetches a calvara session instead of leaving the screen.
                        viewModel.fetchCalvaraSession()
                    }
                    is NavigationState.VerificationNavigation -> {
                        context?.let { context -> startActivity(ChangePhoneNumberCompleteActivity.createIntent(context, navigationState.origin, navigationState.profile)) }
                        finishActivity()
                    }
                }
                is PresentationState.Empty -> finishActivity()
            }
        }.addToContainer(disposeBag)
    }

    override fun setupBindings() {
        activity?.setTitle(resources.getString(R.string.headingLabelTextEnterVerificationCode))
        context?.let {
            // For CONFIRMATION the subheader shows the number on file, formatted from the profile.
            // Other origins show the number being verified, or an empty string when that argument
            // is null.
            val phoneNumber = when (viewModel.origin) {
                PhoneNumberManagementViewModel.VerificationOrigin.CONFIRMATION -> {
                    userProfile.formattedPhoneOnFile(it)
                }
                else -> {
                    phoneNumberToVerify ?: ""
                }
            }
            binding.subHeaderLabel.text = it.getString(R.string.subHeaderLabelTextEnterVerificationCode, phoneNumber)
        }
        // The same loadStatus stream also drives the clickability of the three controls and the
        // confirm button's loading indicator below.
        bindLoadStatus(viewModel.loadStatus)

        viewModel.loadStatus.bindViewClickable(binding.resendButton)
            .bindViewClickable(binding.codeInput)
            .bindViewClickable(binding.confirmCodeButton)
            .subscribe()
            .addToContainer(disposeBag)

        // Only ViewState.Loading maps to true, which is what the button's loading consumer
        // receives.
        viewModel.loadStatus.map { it is ViewState.Loading }
            .bindConsumer(binding.confirmCodeButton.loadingConsumer())
            .addToContainer(disposeBag)

        // The button follows the latest verification result, so it is enabled only while the view
        // model reports the code as valid.
        viewModel.verificationResults.subscribe { isValid ->
            binding.confirmCodeButton.isEnabled = isValid
        }.addToContainer(disposeBag)


        // Each text change pushes the whole current text, not a delta, into the view model's
        // codeInput subject.
        binding.codeInput.afterTextChangeEvents().map {
            it.editable().toString()
        }.bindSubject(viewModel.codeInput).addToContainer(disposeBag)

        binding.confirmCodeButton.clicks().subscribe {
            viewModel.submitCode()
        }.addToContainer(disposeBag)

        binding.resendButton.clicks().subscribe {
            // Resend goes through the view model's onContinue.
            viewModel.onContinue()
        }.addToContainer(disposeBag)

        viewModel.sessionData.subscribe { pair ->
            val profile = viewModel.profile
            // The pair's elements are cast without a check: the first must be a
            // CalvaraSessionStart and the second a UserBalance, or the cast throws.
            val userBalance = pair.second as UserBalance
            val calvaraSession = pair.first as CalvaraSessionStart
            val currentBalance = userBalance.currentBalance
            // When the session has no data, an empty token is passed to the web view.
            val sessionToken = calvaraSession.data?.sessionToken ?: ""
            // verified is set to true by resultLauncher when the launched activity returns
            // RESULT_CANCELED, so a later session emission does not relaunch the web view.
            if (!viewModel.verified) {
                // launch calvara web view
                Logger2.log("calvara: web view flow start")
                resultLauncher.launch(CalvaraWebViewActivity.createIntent(requireContext(), sessionToken, profile, currentBalance))
                // The host activity is finished right after the launch is requested.
                requireActivity().finish()
            }
        }.addToContainer(disposeBag)

        // Any error emission finishes the host activity. The handler is observed on the main
        // thread.
        viewModel.errors.observeOn(AndroidSchedulers.mainThread()).subscribe {
            requireActivity().finish()
        }.addToContainer(disposeBag)
    }

    override fun getTitle(): String = resources.getString(R.string.headingLabelTextEnterVerificationCode)

    override fun navigateBack() {
        // Goes back to the management screen with the view model's current origin, country code,
        // number and profile, then finishes this activity.
        context?.let { startActivity(PhoneNumberManagementActivity.createIntent(it, viewModel.origin, viewModel.countryCode, viewModel.phoneNumber, viewModel.profile)) }
        finishActivity()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view model's own subscriptions when the view is destroyed, in addition to
        // whatever the base class does with disposeBag.
        viewModel.disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only CHANGE_VIA_ACCOUNT_SETTINGS gets the blue background; every other origin gets the
        // yellow one.
        val background = when (origin) {
            PhoneNumberManagementViewModel.VerificationOrigin.CHANGE_VIA_ACCOUNT_SETTINGS -> {
                resources.getDrawable(R.drawable.blue_gradient_background, null)
            }
            else -> {
                resources.getDrawable(R.drawable.yellow_gradient_background, null)
            }
        }
        view.background = background
    }

    companion object {
        private const val ARG_ORIGIN = "ARG_ORIGIN"
        private const val ARG_PHONE_NUMBER_TO_VERIFY = "ARG_PHONE_NUMBER_TO_VERIFY"
        private const val ARG_PHONE_NUMBER_ON_FILE = "ARG_PHONE_NUMBER_ON_FILE"
        private const val ARG_PROFILE = "ARG_PROFILE"

        /**
         * Packs all four values into the arguments bundle that the getters above read back. Null
         * numbers or a null profile are stored as null, and userProfile then falls back to a
         * default UserData().
         */
        fun newInstance(origin: PhoneNumberManagementViewModel.VerificationOrigin,
                        phoneNumberToVerify: String?,
                        phoneNumberOnFile: String?,
                        data: UserData?): PhoneVerificationFragment {
            val fragment = PhoneVerificationFragment()
            Bundle().apply {
                putString(ARG_ORIGIN, origin.toString())
                putString(ARG_PHONE_NUMBER_TO_VERIFY, phoneNumberToVerify)
                putString(ARG_PHONE_NUMBER_ON_FILE, phoneNumberOnFile)
                putParcelable(ARG_PROFILE, data)
            }.run { fragment.arguments = this }
            return fragment
        }
    }
}
