/*
 * Fragment that runs the survey task card on the home screen: it builds a HomePresenter and turns
 * its subjects into the card's text, visibility, loading state and meter animation, while clicks
 * flow back into the presenter. Data is loaded on every resume, once a Play services availability
 * check settles, and integrity errors from loading or clicking open retry dialogs. After the view
 * is created, remote config is fetched to store the store URLs and show an outage banner whose
 * dismissal is remembered per banner version. The viewModel field is set only by getViewModel, so
 * that call must come before any binding, lifecycle or dialog code uses it.
 */
package com.calrelor.mpa.flow.root.survey

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import com.google.android.play.core.integrity.StandardIntegrityException
import com.jakewharton.rxbinding2.view.clicks
import com.calrelor.baselib.common.system.preference.DismissClickPreferenceUseCase
import com.calrelor.baselib.common.system.preference.GetDismissPreferenceUseCase
import com.calrelor.baselib.common.system.preference.PreferenceRepositoryImpl
import com.calrelor.mpa.data.models.HomeMainWidget
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import com.calrelor.mpa.flow.root.profiler.ProfilerActivity
import com.calrelor.mpa.shared.BackgroundFragment
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.handlers.HomeEvent
import com.calrelor.mpa.shared.widgets.MeterAnimationView
import com.calrelor.rewards.R
import io.reactivex.rxkotlin.withLatestFrom
import app.logging.Logger2 as Logger
import app.analytics.BannerActionEvent
import app.analytics.BannerEvent
import app.analytics.BannerProperty
import app.analytics.ScreenName
import app.safetynet.SafetyNetStatusCodes
import app.safetynet.errorCodeString
import org.json.JSONException
import org.json.JSONObject
import app.binding.BaseSurveyMeterBinding
import app.notification.NotificationScheduler
import banner.BannerController
import banner.BannerViewHolder
import app.callback.Listener
import app.callback.PlayServicesUpdater
import common.Optional
import app.survey3.PresentationState
import app.ext.toRx2
import app.remoteconfig.DismissBannerViewModel
import app.remoteconfig.DismissBannerViewModelFactory
import app.remoteconfig.RemoteConfigHolder
import app.remoteconfig.RemoteConfigSource
import ti.IntegrityStateHolder
import dialog.GenericDialogFragment
import app.ext.asCurrency
import app.ext.bindConsumer
import app.ext.bindToButton
import app.ext.disposeBy
import app.ext.observeOnMain
import app.ext.reveal
import app.ext.subscribeNext
import app.ext.throttleClicks
import profiler.ProfilerSetup
import profiler.ProfilerState
import app.tracking.TrackedEvent
import app.safetynet.IntegrityTokenProvider
import app.tracking.Routes
import app.tracking.navigateFrom
import app.lifecycle.LifecycleForwarder
import animation.ctaActions
import animation.closeClicks
import animation.loadingConsumer
import animation.primaryTextConsumer
import animation.secondaryTextConsumer
import java.util.concurrent.TimeUnit

/**
 * This class is responsible for the task card widget on the survey home screen.
 * the card contains UI elements, colors and copy that could be set with the survey home widget.
 *
 */

class SurveyHomeFragment: BackgroundFragment<HomePresenter, BaseSurveyMeterBinding>() {

    companion object {

        /**
         * Puts the drawable id into the arguments under the key "background", so the value
         * survives fragment re-creation.
         */
        fun newInstance(@DrawableRes backgroundRes: Int): SurveyHomeFragment {
            val bundle = Bundle()
            bundle.putInt("background", backgroundRes)

            return SurveyHomeFragment().apply { this.arguments = bundle }
        }
    }

    /**
     * Lateinit and assigned only inside getViewModel; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: HomePresenter
    /**
     * Assigned in setupRemoteConfig before its observers are registered, so handleRemoteConfig and
     * handleBannerAction only run once it is set.
     */
    private lateinit var remoteConfigViewModel: DismissBannerViewModel
    /**
     * Replaced with a new updater on every onResume.
     */
    private lateinit var playServicesHandler: PlayServicesUpdater
    /**
     * Fragment-manager tag under which every error dialog from showErrorDialog is shown.
     */
    private val TAG = "IntegrityErrorDialog"
    private val integrityStateHolder = IntegrityStateHolder()
    /**
     * Forwards the host activity's lifecycle, not the fragment's, to integrityStateHolder; it is
     * attached in onCreate and detached in onDestroy.
     */
    private val integrityLifecycleObserver = LifecycleForwarder(integrityStateHolder)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.lifecycle?.addObserver(integrityLifecycleObserver)
    }

    override fun onDestroy() {
        activity?.lifecycle?.removeObserver(integrityLifecycleObserver)
        super.onDestroy()
    }

    @ColorRes override fun getStatusBarColor() = R.color.status_bar_survey_home
    @get:DrawableRes override val backgroundDrawableRes get() = R.drawable.green_gradient_background
    @LayoutRes override fun getLayoutRes() = R.layout.fragment_survey_home
    /**
     * The screenName of this config is also handed to the presenter in getViewModel.
     */
    override fun getPageConfig() = TrackedEvent(HomeEvent.HomeScreen, HomeEvent.SurveyHomeAction.SurveyHomeView(), HomeEvent.HomeAction.HomeViewed())

    /**
     * Builds the presenter from app-wide services and stores it in viewModel. The cast throws
     * ClassCastException if integrityManager holds another type.
     */
    override fun getViewModel(): HomePresenter = HomePresenter(
            mobilePanelApp.client,
            getPageConfig().screenName,
            mobilePanelApp.analyticsHandler,
            mobilePanelApp.notificationService,
            mobilePanelApp.forceUpdateHandler,
            mobilePanelApp.preferenceAccessor,
            mobilePanelApp.integrityManager.get() as IntegrityTokenProvider,
            mobilePanelApp.calvaraPreference
    ).also { viewModel = it }

    override fun setupBindings() {
        bindLoadStatus(viewModel.errorSubject.toRx2())
        // Every emission replaces the messaging widget; an empty Optional sets it to null.
        viewModel.getMessageWidgetSubject().toRx2().subscribe { binding.widgetMessagingView.widget = it.valueOrNull }.disposeBy(disposeBag)

        viewModel.getMessageWidgetSubject().toRx2()
                .filter { it is Optional.None }
                .map { R.color.grad_green_top }
                .subscribeNext { }
                .disposeBy(disposeBag)

        viewModel.getMessageWidgetSubject().toRx2()
                .filter { it !is Optional.None }
                .map { R.color.dark_navy }
                .delay(500L, TimeUnit.MILLISECONDS)
                .observeOnMain()
                .subscribeNext { }
                .disposeBy(disposeBag)

        // CTA actions from the messaging view are pushed straight into the presenter's
        // button-action subject.
        binding.widgetMessagingView.ctaActions().subscribe { viewModel.getButtonActionSubject().onNext(it) }.disposeBy(disposeBag)

        binding.widgetMessagingView.closeClicks()
                .subscribe { viewModel.dismissSecondaryWidget() }
                .disposeBy(disposeBag)

        // Throttled so rapid taps do not start several widget actions; integrity failures from the
        // click come back through the callback.
        binding.primaryCTA.clicks()
                .throttleClicks()
                .subscribe { viewModel.onMainWidgetClicked { error -> handleIntegrityException(error) } }
                .disposeBy(disposeBag)

        // Three visibility cases. With no widget, or a FindSurvey action, every card view is GONE.
        // With a null or Disabled action, the text is shown but the button stays INVISIBLE and
        // keeps its space. With any other action, all five views are revealed.
        viewModel.getMainWidgetSubject().toRx2().subscribeNext { state ->
            val widget = state.valueOrNull
            if (widget != null && widget.buttonAction !is HomeMainWidget.ButtonActionValues.FindSurvey) {
                if (widget.buttonAction != null && widget.buttonAction !is HomeMainWidget.ButtonActionValues.Disabled) {
                    binding.surveyFooter.reveal()
                    binding.surveyTitle.reveal()
                    binding.surveySubtitle.reveal()
                    binding.surveyBody.reveal()
                    binding.primaryCTA.reveal()
                } else {
                    binding.surveyFooter.reveal()
                    binding.surveyTitle.reveal()
                    binding.surveySubtitle.reveal()
                    binding.surveyBody.reveal()
                    binding.primaryCTA.visibility = View.INVISIBLE
                }
            } else {
                binding.surveyFooter.visibility = View.GONE
                binding.surveyTitle.visibility = View.GONE
                binding.surveySubtitle.visibility = View.GONE
                binding.surveyBody.visibility = View.GONE
                binding.primaryCTA.visibility = View.GONE
            }
        }.disposeBy(disposeBag)

        // The second clause is needed because an empty Optional gives a null action, and null
        // passes the FindSurvey check. withLatestFrom drops widget emissions until the balance
        // subject has emitted once.
        viewModel.getMainWidgetSubject().toRx2()
                .filter { it.valueOrNull?.buttonAction !is HomeMainWidget.ButtonActionValues.FindSurvey && it !is Optional.None }
                .withLatestFrom(viewModel.getBalanceSubject().toRx2())
                .subscribeNext { pair ->
                    val balance = pair.second
                    // Example: a balance of 300 against a threshold of 500 fills 300/500 frames. A
                    // balance of 600 plays a 1/1 fill and then the full step.
                    if (balance.currentBalance >= balance.payoutThreshold) {
                        binding.surveyMeter.playSteps(listOf(
                                MeterAnimationView.AnimationStep.FillFramesStep(1, 1),
                                MeterAnimationView.AnimationStep.FullStep))
                    } else {
                        binding.surveyMeter.playSteps(listOf(
                                MeterAnimationView.AnimationStep.FillFramesStep(balance.currentBalance, balance.payoutThreshold)))
                    }
                }
                .disposeBy(disposeBag)

        // Reward shown as currency on the button's secondary text, or empty when there is no
        // widget or reward.
        viewModel.getMainWidgetSubject().toRx2()
                .map { it.valueOrNull?.reward?.asCurrency() ?: "" }
                .bindConsumer(binding.primaryCTA.secondaryTextConsumer())
                .disposeBy(disposeBag)

        // Spinner on the main button only while the state is Loading; any other state hides it.
        viewModel.errorSubject.toRx2()
                .map { it is ViewState.Loading }
                .bindConsumer(binding.primaryCTA.loadingConsumer())
                .disposeBy(disposeBag)

        viewModel.errorSubject.toRx2()
                .bindToButton(binding.primaryCTA)
                .subscribe()
                .disposeBy(disposeBag)

        // The button title and the title, subtitle and body below fall back to empty strings when
        // there is no widget, which clears stale text.
        viewModel.getMainWidgetSubject().toRx2()
                .map { it.valueOrNull?.buttonTitle ?: "" }
                .bindConsumer(binding.primaryCTA.primaryTextConsumer())
                .disposeBy(disposeBag)

        viewModel.getMainWidgetSubject().toRx2()
                .map { it.valueOrNull?.title ?: "" }
                .subscribe { binding.surveyTitle.text = it }
                .disposeBy(disposeBag)

        viewModel.getMainWidgetSubject().toRx2()
                .map { it.valueOrNull?.subtitle ?: "" }
                .subscribe { binding.surveySubtitle.text = it }
                .disposeBy(disposeBag)

        viewModel.getMainWidgetSubject().toRx2()
                .map { it.valueOrNull?.body ?: "" }
                .subscribe { binding.surveyBody.text = it }
                .disposeBy(disposeBag)

        viewModel.getBalanceTextSubject().toRx2()
                .map {
                    // An empty balance text clears the footer. Exactly "0" uses the over-balance
                    // string with no argument. Any other value, such as "2.50", is formatted into
                    // the until-reward string.
                    if (it.isEmpty()) {
                        ""
                    } else if (it == "0") {
                        getString(R.string.untilRewardTextOverBalanceSurveyHome)
                    } else {
                        getString(R.string.untilRewardTextSurveyHome, it)
                    }
                }
                .subscribe { binding.surveyFooter.text = it }
                .disposeBy(disposeBag)

        // Casts the host to TabbedNavigationActivity, which throws if the fragment sits in another
        // activity; only true switches tabs.
        viewModel.getProfileRestrictedSubject().toRx2()
                .subscribe { flag ->
                    if (flag) {
                        (activity as TabbedNavigationActivity).switchTab()
                    }
                }
                .disposeBy(disposeBag)

        viewModel.getProfileCompletedSubject().toRx2()
                .subscribe { flag ->
                    if (flag) {
                        // Schedules a local notification each time true is emitted, not just once.
                        NotificationScheduler().scheduleLocalNotification(requireContext())
                    }
                }
                .disposeBy(disposeBag)
    }

    override fun onPause() {
        super.onPause()
        // Clears the presenter's pending state and resets the meter, so the next onResume starts
        // from a reset card.
        viewModel.clearPendingStateAndReset()
        binding.surveyMeter.resetViews()
    }

    override fun onResume() {
        super.onResume()

        // Created here rather than once because it needs a live context each time the screen
        // returns.
        playServicesHandler = PlayServicesUpdater(requireContext())
        // All three outcomes end in loadData. In onMessage it runs only after the update prompt's
        // callback fires, so the load waits for the user.
        playServicesHandler.ensureAvailable(object : Listener {
            override fun onValue(errorCode: String, message: String) {
                viewModel.loadData { error -> handleIntegrityException(error) }
            }

            override fun onMessage(errorCode: String) {
                playServicesHandler.showUpdatePrompt(errorCode) {
                    viewModel.loadData { error -> handleIntegrityException(error) }
                }
            }

            override fun onCancel() {
                viewModel.loadData { error -> handleIntegrityException(error) }
            }
        })

        // With a cached FindSurvey widget, or after a local notification was clicked, the meter is
        // reset first; showLoading then runs in every case.
        if (viewModel.getMainWidgetSubject().hasValue()) {
            val buttonAction = viewModel.getMainWidgetSubject().value?.valueOrNull?.buttonAction
            if (buttonAction is HomeMainWidget.ButtonActionValues.FindSurvey || mobilePanelApp.calvaraPreference.isLocalNotificationClicked()) {
                binding.surveyMeter.resetViews()
            }
        }
        binding.surveyMeter.showLoading()
    }

    /**
     * Remote config setup is done here because it needs requireView for the banner holder and
     * viewLifecycleOwner for its observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRemoteConfig()
        binding.surveyMeter.resetViews()
    }

    // Remote config from Firebase Server
    private fun setupRemoteConfig() {
        // Any exception during setup is only logged, which leaves the screen without a banner.
        try {
            val configSource = RemoteConfigSource(requireActivity())
            val configHolder = RemoteConfigHolder(configSource)
            val repository = PreferenceRepositoryImpl(requireActivity().applicationContext)
            val preferenceUseCase = DismissClickPreferenceUseCase(repository)
            val getPreferenceUseCase = GetDismissPreferenceUseCase(repository)
            val context = requireContext()
            val holder = BannerViewHolder(requireView())
            val bannerController = BannerController(context, holder)
            // Scoped to this fragment, so the factory is used only when no instance exists yet;
            // fetchRemoteConfig still runs on every view creation.
            remoteConfigViewModel = ViewModelProvider(this, DismissBannerViewModelFactory(configHolder, preferenceUseCase, getPreferenceUseCase))[DismissBannerViewModel::class.java]
            remoteConfigViewModel.fetchRemoteConfig()
            // Observers are bound to the view lifecycle and are removed when the view is
            // destroyed.
            remoteConfigViewModel.result.observe(viewLifecycleOwner) { map -> handleRemoteConfig(bannerController, map) }
            remoteConfigViewModel.error.observe(viewLifecycleOwner) { error: String? ->
                if (error != null) {
                    Logger.log("Firebase remote config server Error: %s", error)
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun handleRemoteConfig(bannerController: BannerController, map: Map<String, String>?) {
        // A null or empty result does nothing.
        if (null != map && map.isNotEmpty()) {
            // Caught on its own so a failure storing the URLs does not stop the banner from being
            // processed.
            try {
                map["DeepLinkURI"]?.let { mobilePanelApp.preferenceAccessor.setStoreUrls(it) }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            try {
                // Returns early when there is no OutageBanner entry. A missing metadata,
                // identifier or versionNumber key raises JSONException, which is logged.
                val metaData = JSONObject(map["OutageBanner"] ?: return).getJSONObject("metadata")
                // The id joins the identifier and version, e.g. "outage" + "3" gives "outage3". A
                // new version therefore has a new id and is not covered by an earlier dismissal.
                val bannerId = metaData.getString("identifier") + metaData.getString("versionNumber")
                bannerController.bind(map["OutageBanner"]!!, "en", "US", remoteConfigViewModel.isDismissed(bannerId)) { action ->
                    handleBannerAction(bannerId, action)
                }
            } catch (e: JSONException) {
                Logger.logError(e)
            }
        }
    }

    private fun handleBannerAction(bannerId: String, action: String) {
        // Only "dismiss", in any letter case, saves the dismissal. Every other action is tracked
        // as learn-more and saves nothing.
        if ("dismiss".equals(action, ignoreCase = true)) {
            remoteConfigViewModel.setDismissed(bannerId, true)
            mobilePanelApp.trackEvent.get()
                    .withEventName(BannerEvent.BANNER_EVENT_NAME)
                    .withAction(BannerActionEvent.BANNER_ACTION_TYPE_EVENT_CLICK_DISMISS)
                    .withProperty(BannerProperty.BANNER_EVENT_KEY, BannerProperty.BANNER_ACTION_TYPE_EVENT_BANNER_TYPE.name)
                    .withScreenName(ScreenName.Landing)
                    .send()
        } else {
            mobilePanelApp.trackEvent.get()
                    .withEventName(BannerEvent.BANNER_EVENT_NAME)
                    .withAction(BannerActionEvent.BANNER_ACTION_TYPE_EVENT_CLICK_LEARN_MORE)
                    .withProperty(BannerProperty.BANNER_EVENT_KEY, BannerProperty.BANNER_ACTION_TYPE_EVENT_BANNER_TYPE.name)
                    .withScreenName(ScreenName.Landing)
                    .send()
        }
    }

    override fun setupContent() {
        // Clears an error status left over from an earlier load before the content is set up.
        if (viewModel.errorSubject.hasValue() && viewModel.errorSubject.value is ViewState.Error) {
            // Only an Error is replaced; a Loading or other state is left alone.
            viewModel.errorSubject.onNext(ViewState.Empty())
        }
        super.setupContent()
    }

    override fun setupNavigation() {
        // Events are dropped when the fragment has no context or the event is not Styled. The cast
        // to Destination throws for any other payload type.
        viewModel.getNavigationRelay().toRx2()
                .subscribe { event ->
                    val context = context
                    if (context != null && event is PresentationState.Styled) {
                        handleNavigationEvent(event.value as HomePresenter.Destination, context)
                    }
                }
                .disposeBy(disposeBag)
    }

    private fun handleNavigationEvent(event: HomePresenter.Destination, context: Context) {
        when (event) {
            is HomePresenter.Destination.StartProfiler -> startActivity(ProfilerActivity.createIntent(context, ProfilerSetup(ProfilerState.Questions(), event.questionList), event.reward))
            is HomePresenter.Destination.TakeSurvey -> {
                Logger.log("starting internal survey for ${event.surveyMetaData.surveyTaskId()}")
                // Uses the presenter's current screen name, or "Home page" when that subject holds
                // no value.
                startActivity(PreSurveyCardActivity.createIntent(requireActivity(), event.surveyMetaData, viewModel.getScreenNameSubject().value ?: "Home page", event.email))
            }
            is HomePresenter.Destination.EnablePushAction -> Routes.enablePush.navigateFrom(this)
            is HomePresenter.Destination.StartAdvancedProfiler -> startActivity(ProfilerActivity.createIntent(context, ProfilerSetup(event.profile)))
        }
    }

    /**
     * Returns at once when the fragment is not added, since getString and parentFragmentManager
     * need an attached fragment.
     */
    private fun showErrorDialog(titleResource: Int, messageRes: Int, positiveTextRes: Int, secondaryActionText: Int, errorTitle: String, onPositiveAction: (Throwable) -> Unit) {

        if (!this.isAdded) return

        val localCallback = object : GenericDialogFragment.Callback {

            // Negative just closes the dialog and does not retry.
            override fun onNegative() {
            }

            override fun onPositive() {
                if (!this@SurveyHomeFragment.isAdded) return

                // Positive retries loadData. When the retry fails with the same integrity code
                // that opened this dialog, onPositiveAction runs, which reopens the dialog. The
                // user can keep retrying until a different outcome occurs.
                viewModel.loadData { errorCoder ->
                    if (isAdded && errorCoder is StandardIntegrityException && errorCoder.errorCodeString == errorTitle) {
                        onPositiveAction(errorCoder)
                    }
                }
            }
        }

        // A title resource of 0 means no header.
        val header = if (titleResource == 0) "" else getString(titleResource)
        val messageBody = getString(messageRes)
        val primaryButton = getString(positiveTextRes)
        val secondaryButton = getString(secondaryActionText)


        GenericDialogFragment.create(
                title = header,
                message = messageBody,
                positiveText = primaryButton,
                negativeText = secondaryButton,
                callback = localCallback)
                .show(parentFragmentManager, TAG)
    }

    private fun showNetworkErrorDialog() {
        // Both the routing in handleIntegrityException and this dialog look up the same key, so a
        // repeated failure compares equal and reopens the dialog.
        val errorTitle = SafetyNetStatusCodes.INSTANCE.errorMessages[-3] ?: ""
        showErrorDialog(
                R.string.heading_network_error,
                R.string.message_network_error,
                R.string.retry,
                R.string.restart_cancel,
                errorTitle
        ) { showNetworkErrorDialog() }
    }

    /**
     * Only StandardIntegrityException with one of the two looked-up codes opens a dialog; every
     * other throwable or code is ignored here.
     */
    private fun handleIntegrityException(e: Throwable) {
        if (e !is StandardIntegrityException) return
        val errorCode = e.errorCodeString
        if (errorCode == SafetyNetStatusCodes.INSTANCE.errorMessages[-3]) {
            showNetworkErrorDialog()
        } else if (errorCode == SafetyNetStatusCodes.INSTANCE.errorMessages[-1]) {
            showApiUnavailableDialog(e)
        }
    }

    private fun showApiUnavailableDialog(e: Throwable) {
        // Opened with no title. The retry callback reopens this dialog with the error that
        // recurred.
        val errorTitle = SafetyNetStatusCodes.INSTANCE.errorMessages[-1] ?: ""
        showErrorDialog(
                0,
                R.string.message_api_not_available,
                R.string.update,
                R.string.notNowButtonTextAppReview,
                errorTitle
        ) { err -> showApiUnavailableDialog(err) }
    }
}
