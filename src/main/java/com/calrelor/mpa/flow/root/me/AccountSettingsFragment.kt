/*
 * Runs the account settings screen: clicks on its rows go to AccountDetailsViewModel, and the view
 * model's navigation events come back as activity launches. The fragment builds its own view model
 * in getViewModel and keeps it in a lateinit field that the other callbacks read. setupNavigation
 * listens for navigation events and error messages. setupBindings wires the row clicks and shows
 * the email, first name and phone values. onResume calls refreshProfile every time the screen
 * comes back, including after a launched activity closes, and every subscription is tied to
 * disposeBag.
 */
package com.calrelor.mpa.flow.root.me

import android.view.View
import com.jakewharton.rxbinding2.view.clicks
import com.calrelor.mpa.flow.phoneVerification.PhoneNumberManagementActivity
import com.calrelor.mpa.flow.phoneVerification.PhoneNumberManagementViewModel
import com.calrelor.mpa.shared.BaseToolbarFragment
import com.calrelor.mpa.shared.handlers.MeEvent
import com.calrelor.rewards.R
import app.binding.AccountSettingsBaseBinding
import app.survey3.PresentationState
import app.ext.bindInputBlocking
import app.ext.disposeBy
import app.ext.subscribeNextOnly
import ui.snackbar.ErrorSnackBar
import ui.snackbar.SnackBarHost
import app.tracking.TrackedEvent

class AccountSettingsFragment : BaseToolbarFragment<AccountDetailsViewModel, AccountSettingsBaseBinding>() {
    /**
     * Set only inside getViewModel, yet onResume, setupNavigation and setupBindings all read it,
     * so getViewModel must run before any of them or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: AccountDetailsViewModel

    override fun getLayoutRes() = R.layout.fragment_account_settings

    override fun getPageConfig(): TrackedEvent? =
            TrackedEvent(MeEvent.MeScreen, MeEvent.MeDestination.MyAccountDestination(), MeEvent.MeAction.MeViewed())

    override fun getTitle(): String = resources.getString(R.string.navBarTitleAccountSettings)

    override fun onResume() {
        super.onResume()
        viewModel.refreshProfile()
    }

    /**
     * Each call builds a new view model and overwrites the field, passing the screenName of the
     * same TrackedEvent that getPageConfig returns.
     */
    override fun getViewModel(): AccountDetailsViewModel {
        return AccountDetailsViewModel(
                mobilePanelApp.client,
                getPageConfig()?.screenName,
                mobilePanelApp.analyticsHandler).also {
            viewModel = it
        }
    }

    override fun setupNavigation() {
        activity?.title = resources.getString(R.string.navBarTitleAccountSettings)
        // Only Styled states carry an event and Empty does nothing; if the fragment has no context
        // when an event arrives, the event is dropped and nothing starts.
        viewModel.navigationEvents.subscribe { state ->
            context?.also { context ->
                when (state) {
                    is PresentationState.Styled -> when (val event = state.value) {
                        is AccountDetailsViewModel.AccountEvent.EditName -> {
                            startActivity(UpdateFirstNameActivity.createIntent(context, event.userData))
                        }
                        is AccountDetailsViewModel.AccountEvent.ChangePassword -> {
                            startActivity(UpdateEmailActivity.createIntent(context))
                        }
                        is AccountDetailsViewModel.AccountEvent.EditEmail -> {
                            startActivity(UpdatePasswordActivity.createIntent(context, event.userData))
                        }
                        is AccountDetailsViewModel.AccountEvent.EditProfile -> {
                            // Opens phone number management with the account-settings origin, the
                            // two middle arguments set to null, and the user data carried by the
                            // event.
                            startActivity(
                                    PhoneNumberManagementActivity.createIntent(context, PhoneNumberManagementViewModel.VerificationOrigin.CHANGE_VIA_ACCOUNT_SETTINGS, null, null, event.userData)
                            )
                        }
                        is AccountDetailsViewModel.AccountEvent.OpenDeleteAccount -> {
                            startActivity(DeleteAccountActivity.createIntent(context))
                        }
                    }
                    is PresentationState.Empty -> Unit
                }
            }

        }.disposeBy(disposeBag)

        // Each emitted value is passed to getString, so it must be a string resource id; the
        // snackbar is attached to the activity's view with id container.
        viewModel.errorMessages.subscribe {
            requireActivity().apply {
                val snackBar = ErrorSnackBar(this, message = getString(it))
                SnackBarHost(findViewById(R.id.container), snackBar).show()
            }
        }.disposeBy(disposeBag)
        setNavigationIcon(R.drawable.icn_cross)
    }

    override fun setupBindings() {
        binding.apply {
            bindLoadStatus(viewModel.loadStatus)
            // The same loadStatus stream drives the fragment's own load display and the
            // input-blocking view inside nameBinding; the bare subscribe() keeps that binding
            // active until disposeBag is disposed.
            viewModel.loadStatus.bindInputBlocking(nameBinding.inputBlockingView).subscribe().disposeBy(disposeBag)
            firstNameRow.clicks().subscribe { viewModel.onEditNameClicked() }.disposeBy(disposeBag)
            contactEmailRow.clicks().subscribe { viewModel.onChangePasswordClicked() }.disposeBy(disposeBag)
            changePasswordRow.clicks().subscribe { viewModel.onEditEmailClicked() }.disposeBy(disposeBag)
            changeCellPhoneRow.clicks().subscribe { viewModel.onEditProfileClicked() }.disposeBy(disposeBag)
            deleteAccountRow.clicks().subscribe { viewModel.openDeleteAccount() }.disposeBy(disposeBag)
            // requireActivity is evaluated when the click arrives, not when the binding is set up.
            signOutText.clicks().subscribe { viewModel.signOut(requireActivity()) }.disposeBy(disposeBag)

            viewModel.emailValues.subscribeNextOnly {
                binding.currentEmailText.text = it
            }.disposeBy(disposeBag)

            viewModel.firstNameValues.subscribeNextOnly {
                binding.firstNameText.text = it
            }.disposeBy(disposeBag)

            // On every profile emission the row is hidden first, so a later profile with a null or
            // empty phoneNumberLastFour hides a row an earlier profile showed; the formatted
            // number is filled in only while a context is attached.
            viewModel.profile.subscribeNextOnly { userData ->
                binding.changeCellPhoneRow.visibility = View.GONE
                if (!userData.phoneNumberLastFour.isNullOrEmpty()) {
                    binding.changeCellPhoneRow.visibility = View.VISIBLE
                    context?.apply { binding.formattedCellPhoneText.text = userData.formattedPhoneOnFile(this) }
                }
            }.disposeBy(disposeBag)
        }
    }

}
