/*
 * Runs the phone-number entry screen for four flows: first-time verification, confirmation of the
 * number on file, and number changes from account settings or during redeem. Launch arguments
 * carry the origin, both numbers and the profile. getViewModel builds the view model from these
 * arguments and caches it, so it must run before setupBindings and setupNavigation use it. Text
 * edits and taps go into the view model, while its origin, load status and submit flag come back
 * to reshape the layout. Its navigation effects start the next activity or a support email, and
 * most of them close this one.
 */
package com.calrelor.mpa.flow.phoneVerification

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.shared.BaseToolbarFragment
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.handlers.ChangePhoneEvent
import com.calrelor.mpa.shared.handlers.PhoneConfirmation
import com.calrelor.mpa.shared.handlers.PhoneVerification
import com.calrelor.rewards.R
import app.tracking.TrackedEvent
import app.binding.PhoneNumberBindingBase
import app.survey3.PresentationState
import app.ext.bindConsumer
import app.ext.bindSubject
import app.ext.bindViewClickable
import app.ext.disposeBy
import app.ext.subscribeNextOnly
import animation.loadingConsumer

class PhoneNumberManagementFragment()
    : BaseToolbarFragment<PhoneNumberManagementViewModel, PhoneNumberBindingBase>() {

    override fun getLayoutRes(): Int = R.layout.fragment_phone_number_management
    companion object {
        fun newInstance(
            origin: PhoneNumberManagementViewModel.VerificationOrigin,
            phoneNumberToVerify: String?,
            phoneNumberOnFile: String?,
            profile: UserData) = PhoneNumberManagementFragment().apply {
                // The origin is stored by its string form so the origin getter can rebuild it with
                // valueOf. This round trip works only while the enum's toString returns the
                // constant name.
                arguments = Bundle().apply {
                    //Convert Enum to string for the fragment arguments
                    putString("ARG_ORIGIN", origin.toString())
                    putString("ARG_PHONE_TO_VERIFY", phoneNumberToVerify)
                    putString("ARG_PHONE_ON_FILE", phoneNumberOnFile)
                    //Parcelize Profile for the fragment arguments
                    putParcelable("ARG_PROFILE", profile)
                }
            }
    }

    /**
     * Assigned only inside getViewModel. Reading it from setupNavigation or setupBindings before
     * that call throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: PhoneNumberManagementViewModel

    private fun PhoneNumberBindingBase.applyOriginLayout(origin: PhoneNumberManagementViewModel.VerificationOrigin) {
        // The two change origins share the cell-update layout. Adding an origin needs a branch
        // here and also in getPageConfig, getTitle and the background choice in onViewCreated.
        when (origin) {
            PhoneNumberManagementViewModel.VerificationOrigin.CHANGE_VIA_ACCOUNT_SETTINGS,
            PhoneNumberManagementViewModel.VerificationOrigin.CHANGE_DURING_REDEEM -> applyCellUpdateLayout()
            PhoneNumberManagementViewModel.VerificationOrigin.INITIAL_VERIFICATION -> applyVerificationLayout()
            PhoneNumberManagementViewModel.VerificationOrigin.CONFIRMATION -> applyConfirmationLayout()
        }
    }

    /**
     * Shows both number fields and contact support, and hides the update link and body text. The
     * hints label one field as the new number and the other as the current number.
     */
    private fun PhoneNumberBindingBase.applyCellUpdateLayout() {
        updateCellNumberContainer.visibility = View.GONE
        bodyLabel.visibility = View.GONE
        activity?.title = getString(R.string.updateCellNumberPhoneConfirmation)
        phoneNumberToVerify.hint = getString(R.string.newCellNumberPlaceholderTextUpdateCellNumber)
        phoneNumberOnFile.hint = getString(R.string.currentCellNumberPlaceholderTextUpdateCellNumber)
        phoneNumberToVerifyContainer.visibility = View.VISIBLE
        phoneNumberOnFileContainer.visibility = View.VISIBLE
        contactSupportContainer.visibility = View.VISIBLE
    }

    private fun PhoneNumberBindingBase.applyConfirmationLayout() {
        phoneNumberOnFileContainer.visibility = View.GONE
        contactSupportContainer.visibility = View.GONE
        activity?.title = getString(R.string.navBarTitlePhoneConfirmation)
        bodyLabel.text =  getString(R.string.confirmationBodyLabelTextPhoneConfirmation)
        // The hint shows the profile's formatted number on file. With no context attached, the
        // hint is left unchanged.
        context?.let { context ->
            phoneNumberToVerify.hint = profile.formattedPhoneOnFile(context)
        }
        bodyLabel.visibility = View.VISIBLE
        phoneNumberToVerifyContainer.visibility = View.VISIBLE
        // The field is read-only in this mode, so the number is only displayed. The update link
        // made visible below is how the user moves on to change it.
        phoneNumberToVerify.isEnabled = false

        updateCellNumberContainer.visibility = View.VISIBLE
    }

    private fun PhoneNumberBindingBase.applyVerificationLayout() {
        updateCellNumberContainer.visibility = View.GONE
        phoneNumberOnFileContainer.visibility = View.GONE
        contactSupportContainer.visibility = View.GONE
        activity?.title = getString(R.string.verificationHeaderLabelTextPhoneVerification)
        bodyLabel.visibility = View.VISIBLE
        phoneNumberToVerifyContainer.visibility = View.VISIBLE
    }

    val phoneOnFile: String?
        get() = arguments?.getString("ARG_PHONE_ON_FILE")

    val phoneToVerify: String?
        get() = arguments?.getString("ARG_PHONE_TO_VERIFY")

    val profile: UserData
        get() {
            // A missing profile argument falls back to a default UserData, so this never returns
            // null. Each access reads the bundle again.
            return arguments?.getParcelable<UserData>("ARG_PROFILE") ?: UserData()
        }

    val origin: PhoneNumberManagementViewModel.VerificationOrigin
        get() {
            // Throws NullPointerException when the arguments or the origin key are missing.
            // valueOf throws IllegalArgumentException for a name with no matching constant.
            // getTitle, getPageConfig, onViewCreated and getViewModel all depend on this getter.
            val arg = arguments?.getString("ARG_ORIGIN")!!
            return PhoneNumberManagementViewModel.VerificationOrigin.valueOf(arg)
        }

    override fun setupNavigation() {
        // Only Styled events carry an effect to act on. Empty closes the activity without starting
        // anything.
        viewModel.navigationEvents.subscribe {
            when (it) {
                is PresentationState.Styled -> {
                    val action = it.value
                    when (action) {
                        is PhoneNumberManagementViewModel.Effect.Submit -> {
                            // go to verification
                            context?.let { ctx ->
                                startActivity(
                                    PhoneNumberVerificationActivity.createIntent(
                                        ctx,
                                        action.origin,
                                        action.phoneNumberToVerify,
                                        action.phoneNumberOnFile,
                                        action.profile
                                    )
                                )
                            }
                            // Runs even when context is null, so in that case the screen closes
                            // without starting verification.
                            finishActivity()
                        }
                        is PhoneNumberManagementViewModel.Effect.Done -> {
                            // Builds a support email whose body gets the last logged-in email, a
                            // fixed version string and the device SDK level, in that order, as
                            // format arguments of the body resource.
                            val userEmail = mobilePanelApp.client.lastEmailLoggedIn()
                            val body = resources.getString(
                                R.string.contactSupportEmailBodyHelpCenter,
                                userEmail, "3.08.00",
                                "${Build.VERSION.SDK_INT}")
                            val intent = Intent(Intent.ACTION_SEND).apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                type = "vnd.android.cursor.item/email"
                                putExtra(
                                    Intent.EXTRA_EMAIL,
                                    arrayOf(getString(R.string.contactSupportEmailAddressHelpCenter))
                                )
                                putExtra(
                                    Intent.EXTRA_SUBJECT,
                                    getString(R.string.contactSupportEmailSubjectHelpCenter)
                                )
                                putExtra(Intent.EXTRA_TEXT, body)
                            }
                            // Unlike the other effects, this branch does not finish the activity,
                            // so the user comes back to this screen after the mail chooser.
                            startActivity(Intent.createChooser(intent,
                                getString(R.string.contactSupportEmailApplicationUpdateCellNumber)))
                        }
                        is PhoneNumberManagementViewModel.Effect.OpenVerification -> {
                            //go to cell number confirmation
                            context?.let { ctx ->
                                startActivity(
                                    PhoneNumberManagementActivity.createIntent(
                                        ctx,
                                        action.origin,
                                        null,
                                        null,
                                        action.profile
                                    )
                                )
                            }
                            // Reopens this same screen with the effect's origin and no prefilled
                            // numbers, then closes the current instance.
                            finishActivity()
                        }
                    }
                }
                is PresentationState.Empty -> finishActivity()
            }
        }.disposeBy(disposeBag)
        setNavigationIcon(R.drawable.icn_cross)
    }

    /**
     * Load status drives three things: the send button's spinner, the shared load-status handling,
     * and whether the five interactive views are clickable.
     */
    override fun setupBindings() = with(binding) {
        // View Model binding
        viewModel.loadStatus.map { it is ViewState.Loading }
            .bindConsumer(sendVerificationCodeButton.loadingConsumer()).disposeBy(disposeBag)
        bindLoadStatus(viewModel.loadStatus)
        viewModel.loadStatus.bindViewClickable(contactSupport)
            .bindViewClickable(phoneNumberOnFile)
            .bindViewClickable(phoneNumberToVerify)
            .bindViewClickable(updateCellNumber)
            .bindViewClickable(sendVerificationCodeButton).subscribe()
            .disposeBy(disposeBag)
        viewModel.submitEnabled.subscribe {
            sendVerificationCodeButton.isEnabled = it
        }.disposeBy(disposeBag)
        // Every edit of either field is pushed as plain text into the matching view-model subject.
        // RxBinding also emits the current text on subscription, so the subjects start with
        // whatever the fields hold.
        afterTextChangeEvents(phoneNumberToVerify).map { it.editable().toString() }
            .bindSubject(viewModel.phoneNumberToVerify).disposeBy(disposeBag)
        afterTextChangeEvents(phoneNumberOnFile).map { it.editable().toString() }
            .bindSubject(viewModel.phoneNumberOnFile).disposeBy(disposeBag)

        // Taps only forward to the view model, and any screen change comes back later through
        // navigationEvents. The contact-support tap maps to onCancel.
        clicks(sendVerificationCodeButton).subscribe { viewModel.onContinue() }
            .disposeBy(disposeBag)
        clicks(contactSupport).subscribe { viewModel.onCancel() }
            .disposeBy(disposeBag)
        clicks(updateCellNumber).subscribe { viewModel.onChangeRequested() }
            .disposeBy(disposeBag)
        // The layout is reapplied each time the view model's origin emits, rather than once from
        // the launch argument.
        viewModel.origin.subscribeNextOnly {
            applyOriginLayout(it)
        }.disposeBy(disposeBag)
    }

    /**
     * Picks the tracking event for each origin. Its screenName is also passed into the view model,
     * which works before the view model exists because origin comes from the arguments.
     */
    override fun getPageConfig(): TrackedEvent = when (origin) {
        PhoneNumberManagementViewModel.VerificationOrigin.CHANGE_VIA_ACCOUNT_SETTINGS,
        PhoneNumberManagementViewModel.VerificationOrigin.CHANGE_DURING_REDEEM
        -> TrackedEvent(
            ChangePhoneEvent.ChangePhoneDefault,
            ChangePhoneEvent.ChangePhoneStep.ChangeEnterPhoneStep(),
            ChangePhoneEvent.ChangePhoneAction.ChangePhoneViewedAction()
        )
        PhoneNumberManagementViewModel.VerificationOrigin.INITIAL_VERIFICATION
        -> TrackedEvent(
            PhoneVerification.PhoneVerificationDefault,
            PhoneVerification.PhoneVerificationStep.PhoneVerificationEnterPhone(),
            PhoneVerification.PhoneVerificationEvent.PhoneVerificationViewed()
        )
        PhoneNumberManagementViewModel.VerificationOrigin.CONFIRMATION
        -> TrackedEvent(
            PhoneConfirmation.PhoneConfirmationDefault,
            PhoneConfirmation.CellPhoneVerificationStep.PhoneConfirmationVerifyCellPhone(),
            PhoneConfirmation.PhoneConfirmationEvent.PhoneConfirmationViewed()
        )
    }

    override fun getTitle() = when (origin) {
        PhoneNumberManagementViewModel.VerificationOrigin.CHANGE_VIA_ACCOUNT_SETTINGS,
        PhoneNumberManagementViewModel.VerificationOrigin.CHANGE_DURING_REDEEM
        -> resources.getString(R.string.navBarTitleUpdateCellNumber)
        PhoneNumberManagementViewModel.VerificationOrigin.INITIAL_VERIFICATION
        -> resources.getString(R.string.verificationHeaderLabelTextPhoneVerification)
        PhoneNumberManagementViewModel.VerificationOrigin.CONFIRMATION
        -> resources.getString(R.string.navBarTitlePhoneConfirmation)
    }

    override fun navigateBack() {
        // Backing out of a change started during redeem reopens the confirmation screen with the
        // typed values of both fields, which may be null, and the profile. Every other origin just
        // closes.
        if (viewModel.origin.value == PhoneNumberManagementViewModel.VerificationOrigin.CHANGE_DURING_REDEEM) {
            context?.let {
                startActivity(
                    PhoneNumberManagementActivity.createIntent(
                        it,
                        PhoneNumberManagementViewModel.VerificationOrigin.CONFIRMATION,
                        viewModel.phoneNumberToVerify.value,
                        viewModel.phoneNumberOnFile.value,
                        viewModel.profile
                    )
                )
            }
        }
        finishActivity()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the account-settings change flow gets the blue background. Every other origin,
        // including the redeem change, gets the yellow one.
        view.background = when (origin) {
            PhoneNumberManagementViewModel.VerificationOrigin.CHANGE_VIA_ACCOUNT_SETTINGS ->
                resources.getDrawable(R.drawable.blue_gradient_background, null)
            else -> resources.getDrawable(R.drawable.yellow_gradient_background, null)
        }
        // In confirmation mode the number field is disabled and shows the number as a hint, so no
        // text is set. The other modes prefill both fields from the arguments, and once the
        // text-change bindings are active, that text also reaches the view model.
        if (origin != PhoneNumberManagementViewModel.VerificationOrigin.CONFIRMATION) {
            binding.phoneNumberToVerify.setText(phoneToVerify)
            binding.phoneNumberOnFile.setText(phoneOnFile)
        }
    }

    override fun getViewModel(): PhoneNumberManagementViewModel {
        // Reads the arguments again and stores the new instance in viewModel as a side effect.
        // Each call therefore replaces the cached view model.
        return PhoneNumberManagementViewModel(
            mobilePanelApp.client,
            origin,
            phoneToVerify,
            phoneOnFile,
            profile,
            getPageConfig().screenName,
            mobilePanelApp.analyticsHandler
        ).also { viewModel = it }
    }
}
