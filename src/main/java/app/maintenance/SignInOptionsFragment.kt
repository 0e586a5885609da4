/*
 * Shows two buttons that start sign-in or sign-up through SignInViewModel, mirrors that view
 * model's status streams onto the buttons, and reacts to its navigation stream. The base class
 * must call getViewModel, which fills the lateinit viewModel field, before setupNavigation or
 * setupBindings read it. Every subscription goes into disposeBag. A Styled navigation value
 * carrying AuthenticatedOutcome starts the permissions flow, and an Empty one finishes the
 * activity.
 */
package app.maintenance

import animation.loadingConsumer
import app.binding.AbstractButtonsBinding
import app.ext.addToContainer
import app.ext.bindConsumerObserveMain
import app.maintenance.SignInViewModel.AuthOutcome
import app.survey3.PresentationState
import app.tracking.PermissionsFlow
import app.tracking.TrackedEvent
import app.tracking.navigateToStep
import com.jakewharton.rxbinding2.view.clicks
import com.calrelor.mpa.shared.BaseSmartFragment
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.handlers.SignInEvent
import com.calrelor.rewards.R
import app.logging.Logger2

class SignInOptionsFragment : BaseSmartFragment<SignInViewModel, AbstractButtonsBinding>() {

    private lateinit var viewModel: SignInViewModel

    override fun setupNavigation() {
        viewModel.navigationSubject
            .subscribe { navigate ->
                Logger2.info("Auth0: Navigate To...")
                // Navigation values that arrive while the fragment has no context are dropped, so
                // a late emission after detach does nothing.
                val context = context
                if (context != null) {
                    when (navigate) {
                        is PresentationState.Empty -> {
                            activity?.finish()
                        }
                        is PresentationState.Styled -> {
                            // The value is cast to AuthOutcome; in SignInViewModel only
                            // buildNavigateResult feeds navigationSubject, and it always wraps an
                            // AuthenticatedOutcome, the only subclass, so this when covers every
                            // case.
                            when (val outcome = navigate.value as AuthOutcome) {
                                is AuthOutcome.AuthenticatedOutcome -> {
                                    // isExistingUser comes from the authentication result's
                                    // isSignIn flag, so an account created through sign-up enters
                                    // the flow as a new user.
                                    PermissionsFlow.initialStep(
                                        outcome.userData,
                                        mobilePanelApp,
                                        outcome.isExistingUser
                                    ).navigateToStep(this)
                                }
                            }
                        }
                    }
                }
            }
            .addToContainer(disposeBag)
    }

    override fun setupBindings() {
        // Errors
        bindErrors(viewModel.errorSubject)

        // Each button shows its spinner only while its own action's status is Loading, so tapping
        // sign-in never animates the sign-up button.
        viewModel.signInStatus
            .map { it is ViewState.Loading }
            .bindConsumerObserveMain(binding.primaryButton.loadingConsumer())
            .addToContainer(disposeBag)

        viewModel.signUpStatus
            .map { it is ViewState.Loading }
            .bindConsumerObserveMain(binding.secondaryButton.loadingConsumer())
            .addToContainer(disposeBag)

        // Both buttons are disabled while the shared profile sync is loading, whichever button
        // started it, so neither can be tapped again until the status leaves Loading.
        viewModel.profileLoadStatus
            .map { it !is ViewState.Loading }
            .subscribe { isNotLoading ->
                binding.secondaryButton.isEnabled = isNotLoading
                binding.primaryButton.isEnabled = isNotLoading
            }
            .addToContainer(disposeBag)

        // The activity is looked up at click time and handed to the view model, which passes it
        // into the client's sign-in call.
        binding.primaryButton.clicks()
            .subscribe { viewModel.signIn(requireActivity()) }
            .addToContainer(disposeBag)

        binding.secondaryButton.clicks()
            .subscribe { viewModel.signUp(requireActivity()) }
            .addToContainer(disposeBag)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_sign_in_options

    override fun getPageConfig() =
        TrackedEvent(
            SignInEvent.SignInOverview,
            SignInEvent.SignInScreen.SignInChoice(),
            SignInEvent.SignInAction.SignInViewed()
        )

    /**
     * Builds a new view model on each call and stores it in the field the setup methods use; the
     * page config's screenName becomes the view model's eventSink for analytics.
     */
    override fun getViewModel(): SignInViewModel {
        viewModel =
            SignInViewModel(
                mobilePanelApp.client,
                getPageConfig().screenName,
                mobilePanelApp.analyticsHandler,
                mobilePanelApp.trackEvent,
                mobilePanelApp.authErrorEvent
            )
        return viewModel
    }
}
