/*
 * Runs the "Me" home screen: it builds a MeViewModel, renders its streams into MeHomeBinding and
 * forwards button clicks back to it. setupNavigation and setupBindings read the viewModel field,
 * which is assigned only inside getViewModel, so getViewModel must run before either of them.
 * Every Rx subscription goes into disposeBag. onStart hides the content container and calls
 * loadProfile. From there, each profilerProgress emission is mapped, in separate subscriptions,
 * into the labels, the completion image and the button state.
 */
package com.calrelor.mpa.flow.root.me

import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import animation.loadingConsumer
import animation.primaryTextConsumer
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.view.visibility
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.flow.root.profiler.ProfilerActivity
import com.calrelor.mpa.flow.root.profiler.edit.EditProfilerActivity
import com.calrelor.mpa.shared.BackgroundFragment
import com.calrelor.mpa.shared.GiveFeedbackActivity
import com.calrelor.mpa.shared.handlers.MeEvent
import com.calrelor.rewards.R
import app.binding.MeHomeBinding
import app.ext.bindConsumer
import app.ext.bindViewClickable
import app.ext.bounceIn
import app.ext.disposeBy
import app.ext.slideInFromRight
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import app.logging.Logger2 as Logger
import app.survey3.PresentationState
import profiler.ProfilerSetup
import ui.snackbar.SnackBarHost
import app.tracking.TrackedEvent

class MeHomeFragment : BackgroundFragment<MeViewModel, MeHomeBinding>() {

    /**
     * Only read by getStatusBarColor; nothing in this class reassigns it.
     */
    private var statusBarColor = R.color.status_bar_profile_home

    companion object {
        /**
         * Stores backgroundResId in the arguments under the "background" key. Nothing in this
         * class reads that key back, and backgroundDrawableRes returns a fixed drawable instead.
         */
        fun newInstance(backgroundResId: Int): MeHomeFragment {
            val bundle = Bundle()
            bundle.putInt("background", backgroundResId)
            val fragment = MeHomeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutRes() = R.layout.fragment_me_home

    /**
     * Builds a new TrackedEvent on each call; getViewModel reads its screenName when creating the
     * view model.
     */
    override fun getPageConfig(): TrackedEvent? {
        return TrackedEvent(
            MeEvent.MeScreen,
            MeEvent.MeDestination.ProfileHomeDestination(),
            MeEvent.MeAction.MeViewed()
        )
    }
    private lateinit var viewModel: MeViewModel
    /**
     * Constructs a new MeViewModel and keeps it in the lateinit field through also, so later setup
     * code can reach the same instance.
     */
    override fun getViewModel() = MeViewModel(
        mobilePanelApp.client,
        getPageConfig()?.screenName,
        mobilePanelApp.analyticsHandler
    ).also { viewModel = it }

    override fun setupNavigation() {
        // An emission that arrives while the fragment has no context is dropped. Each Styled value
        // starts one activity, and Empty triggers the host activity's back press.
        viewModel.navigation.subscribe { state ->
            val ctx = context ?: return@subscribe
            when (state) {
                is PresentationState.Styled -> when (val navigation = state.value) {
                    is MeViewModel.MeNavigation.OpenSettings -> startActivity(AboutActivity.createIntent(ctx))
                    is MeViewModel.MeNavigation.OpenPrivacy -> startActivity(AccountSettingsActivity.createIntent(ctx))
                    is MeViewModel.MeNavigation.OpenAdvancedProfile -> startActivity(ProfilerActivity.createIntent(ctx, ProfilerSetup(navigation.profile)))
                    is MeViewModel.MeNavigation.OpenTerms -> startActivity(EditProfilerActivity.createIntent(ctx))
                    is MeViewModel.MeNavigation.OpenHelp -> startActivity(HelpCenterActivity.createIntent(ctx))
                    is MeViewModel.MeNavigation.OpenFeedback -> startActivity(GiveFeedbackActivity.createIntent(ctx, navigation.email))
                }
                is PresentationState.Empty -> { activity?.onBackPressed() }

            }
        }.disposeBy(disposeBag)
    }


    /**
     * The card is made invisible before anything moves, so it cannot appear until the bounce. The
     * content container slides in over duration, and the bounce is posted after the same delay.
     * For example, with duration 300, the slide runs from 0 to 300 ms and the bounce starts at
     * about 300 ms.
     */
    override fun fadeInView(duration: Long) {
        Logger.debug("Performing profile home animations")
        super.fadeInView(duration)

        // Get our views that need animations
        val cardView = view?.findViewById<CardView>(R.id.meHomeCardView)

        // Set initial states
        cardView?.visibility = View.INVISIBLE

        // Slide the white card in from the right
        view?.findViewById<View>(R.id.me_home_content_container)?.let { card ->
            card.slideInFromRight(duration)
        }

        // Bounce in the card
        cardView?.postDelayed({
            cardView.bounceIn()
        }, duration)
    }

    override fun setupBindings() {
        bindLoadStatus(viewModel.loadStatus)
        bindAuxiliaryLoadStatus(viewModel.advancedProfileStatus)

        // Show loading on the profile button while the profiler button state is active
        viewModel.advancedProfileStatus.map { it.isLoading }.bindConsumer(binding.profileButton.loadingConsumer()).disposeBy(disposeBag)
        // The profile button's clickability is driven by loadStatus, separately from the loading
        // spinner bound above.
        viewModel.loadStatus.bindViewClickable(binding.profileButton).subscribe().disposeBy(disposeBag)

        // The title is visible for any nonzero percent: 0 hides it, 40 shows it.
        viewModel.profilerProgress.map { it.progressPercent != 0 }.bindConsumer(binding.titleLabel.visibility()).disposeBy(disposeBag)

        // Welcome Text
        Observable.combineLatest(
            viewModel.firstName,
            viewModel.profilerProgress.map { it.progressPercent },
            BiFunction<String, Int, String> { userName, progress ->
                if (progress == 100) {
                    // combineLatest emits only after both firstName and profilerProgress have
                    // emitted at least once. Exactly 100 picks the completion greeting; any other
                    // value, such as 99, picks the plain one.
                    getString(R.string.welcomeCompleteLabelTextMeHome, userName)
                } else {
                    getString(R.string.welcomeLabelTextMeHome, userName)
                }
            }
        ).subscribe { binding.usernameLabel.text = it }.disposeBy(disposeBag)

        // Completion Label Text
        viewModel.profilerProgress
            .map { it.progressPercent }
            .map {
                if (it == 100) {
                    getString(R.string.profilerCompleteBodyTextMeHome)
                } else {
                    // The percent is formatted into the string as text, so 45 is passed as "45".
                    getString(R.string.profilerCompletionBarTextMeHome, it.toString())
                }
            }
            .subscribe { binding.completionLabel.text = it }
            .disposeBy(disposeBag)

        // Profile Body Text
        viewModel.profilerProgress
            .map { it.progressPercent }
            .map {
                // At 100 the body label is cleared with an empty string rather than hidden.
                if (it == 100) {
                    ""
                } else {
                    getString(R.string.profilerIncompleteBodyTextMeHome)
                }
            }
            .subscribe { binding.profileBodyLabel.text = it }
            .disposeBy(disposeBag)

        // Completion Image - uses complete progress percent
        viewModel.profilerProgress
            .map { it.progressPercent }
            .map { it == 100 }
            .bindConsumer(binding.completionImage.visibility())
            .disposeBy(disposeBag)

        // Button visibility - uses questions available
        viewModel.profilerProgress
            .map { it.questionsAvailable || !it.coreProfilerComplete }
            .bindConsumer(binding.buttonContainer.visibility())
            .disposeBy(disposeBag)

        // Button text - uses core profiler completion
        viewModel.profilerProgress
            .map {
                // The button text depends only on coreProfilerComplete. The container above is
                // visible when questions remain or the core profiler is incomplete, so it is
                // hidden only when the core is done and no questions are available.
                if (!it.coreProfilerComplete) {
                    getString(R.string.getStartedButtonTextMeHome)
                } else {
                    getString(R.string.takeMoreProfilingButtonTextMeHome)
                }
            }
            .bindConsumer(binding.profileButton.primaryTextConsumer())
            .disposeBy(disposeBag)

        // Button click
        binding.profileButton.clicks()
            .subscribe {
                // Clicks are passed straight to the view model, which decides what to load or
                // navigate to.
                viewModel.completeProfile()
            }
            .disposeBy(disposeBag)

        // Restriction handling
        viewModel.restricted.map { !it }.subscribe { enabled -> binding.profileButton.isEnabled = enabled }.disposeBy(disposeBag)

        // The error is dropped when the view is gone or when makeErrorView returns null; otherwise
        // the shown snackbar is kept in the errorView field.
        viewModel.errors.subscribe { error ->
            view?.let {
                val errorView = MPAError.makeErrorView(error, it.context)

                if (errorView != null) {
                    this.errorView = SnackBarHost(it, errorView).show()
                }
            }
        }.disposeBy(disposeBag)
    }

    override fun onResume() {
        super.onResume()
        // Load status is reset each time the screen returns to the foreground.
        viewModel.resetLoadStatus()
    }

    override fun onStart() {
        super.onStart()
        // The content is hidden on every start, before the profile reload is requested.
        binding.contentContainer.visibility = View.GONE
        viewModel.loadProfile()
    }

    override fun getStatusBarColor(): Int = statusBarColor

    override val backgroundDrawableRes: Int get() {
        // Always returns the same gradient, regardless of the id passed to newInstance.
        return R.drawable.blue_gradient_background
    }
}
