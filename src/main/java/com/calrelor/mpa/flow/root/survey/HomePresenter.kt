/*
 * Drives the survey home screen. It loads the profile, balance, configuration and home-page
 * widgets through the session client and publishes them on Rx subjects that the screen observes.
 * loadData is the entry point: on the first call it refreshes the session and runs a full initial
 * load, and later it handles a pending pushed notification or refreshes the home data. Widget taps
 * and button actions start survey, profiler, advanced-profiler or push-enable flows, which reach
 * the screen as Destination values on navigationRelay. Subscriptions set up once in reset() turn
 * balance, question, profile and configuration emissions into text, navigation and update checks,
 * and every subscription goes into disposeBag.
 */
package com.calrelor.mpa.flow.root.survey

import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.calrelor.mpa.data.models.AdvancedProfile
import com.calrelor.mpa.data.models.Configuration
import com.calrelor.mpa.data.models.HomeMainWidget
import com.calrelor.mpa.data.models.HomeMessageWidget
import com.calrelor.mpa.data.models.InternalSurveyMetaData
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.models.ProfilerQuestion
import com.calrelor.mpa.data.models.SurveyHomePageResponse
import com.calrelor.mpa.data.models.SurveyMetaData
import com.calrelor.mpa.data.models.SurveyType
import com.calrelor.mpa.data.models.UserBalance
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.BaseViewModel
import com.calrelor.mpa.shared.ViewState as ErrorState
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.ForcedUpdateHandler
import com.calrelor.mpa.shared.handlers.HomeEvent
import com.calrelor.rewards.R
import app.survey3.AppLifecycleObserver
import common.Optional
import app.survey3.PresentationState
import app.survey3.ProfileState
import app.survey3.PresentationStyle
import app.survey3.CalvaRaPrefs
import app.survey3.PushPreferences
import common.asOptional
import app.ext.addToContainer
import app.ext.bindSubject
import app.ext.subscribeNextOnly
import app.ext.subscribeWithErrors
import app.ext.throttleClicks
import app.ext.toFlow
import app.ext.toFormattedString
import app.rewards.SurveyHomePageLoader
import app.safetynet.IntegrityTokenProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import app.logging.Logger2
import notification.NotificationType
import app.tracking.AnalyticsScreen
import app.config.ThreadInfo
import java.util.Date

/**
 * client is handed to BaseViewModel, and the client and disposeBag used by the methods below come
 * from that base class.
 */
class HomePresenter(
    client: UserSessionService,
    private val trackingContext: AnalyticsScreen?,
    private val analyticsHandler: AnalyticsTracker,
    private val notificationService: AppLifecycleObserver,
    private val forceUpdateHandler: ForcedUpdateHandler,
    private val preferenceAccessor: PushPreferences,
    private val integrityManager: IntegrityTokenProvider,
    private val calvaraPreference: CalvaRaPrefs
) : BaseViewModel(client), NullableStringSource {

    private var lastLoadTime: Date? = null
    /**
     * Becomes true after a successful first load, after a notification survey's prerequisites
     * load, or on a notification survey error that carries a code. No shown code sets it back to
     * false. While it is false, loadData goes through refreshSessionThenLoad.
     */
    private var dataLoaded: Boolean = false

    /**
     * Starts as an empty list, and the NonEmptyListFilter in reset() drops that default.
     * subscribeCoreQuestions fills it.
     */
    private val coreProfilerQuestions = BehaviorSubject.createDefault<List<ProfilerQuestion>>(listOf())
    /**
     * Gets a profile only when that profile still has unanswered questions. The reset()
     * subscription turns each one into a StartAdvancedProfiler navigation.
     */
    private val advancedProfileSubject = BehaviorSubject.create<AdvancedProfile>()

    /**
     * Holds Home page until loadInitialData switches it to Notification for a pending survey-id
     * notification.
     */
    private val screenNameSubject = BehaviorSubject.createDefault<String>("Home page")
    /**
     * Starts on the find-survey widget and is put back to it after profiler, advanced-profiler and
     * survey flows start or fail. clearPendingStateAndReset empties it.
     */
    private val mainWidgetSubject =
        BehaviorSubject.createDefault<Optional<HomeMainWidget>>(HomeMainWidget.FIND_SURVEY_WIDGET.asOptional())
    private val messageWidgetSubject = BehaviorSubject.create<Optional<HomeMessageWidget>>()
    /**
     * Derived from balanceSubject through mapBalanceToText in reset().
     */
    private val balanceTextSubject = BehaviorSubject.create<String>()
    /**
     * Secondary-widget button taps pushed in by the screen. Being a PublishSubject, it reaches
     * only subscribers present at the moment of the tap.
     */
    private val buttonActionSubject = PublishSubject.create<HomeMessageWidget.ButtonActionValues>()
    /**
     * Carries navigation requests to the screen. A PublishSubject does not replay, so an emission
     * with no observer is lost.
     */
    private val navigationRelay = PublishSubject.create<PresentationState>()

    /**
     * Every value set here is passed to the forced-update check that reset() subscribes.
     */
    private val configSubject = BehaviorSubject.create<Configuration>()
    private val balanceSubject = BehaviorSubject.create<UserBalance>()
    private val userDataSubject = BehaviorSubject.create<UserData>()

    private val profileRestrictedSubject = BehaviorSubject.create<Boolean>()
    private val profileCompletedSubject = BehaviorSubject.create<Boolean>()
    /**
     * Public error state, starting as Empty. Each request hands it to throttleClicks, and the
     * restriction and survey-error paths set it directly.
     */
    val errorSubject = BehaviorSubject.createDefault<ErrorState>(ErrorState.Empty())

    /**
     * reset() reads the subjects above, and Kotlin runs property initialisers and init blocks in
     * source order. Those subjects must therefore stay declared above this block, or they would
     * still be null here.
     */
    init {
        reset()
    }

    fun getUserDataSubject(): BehaviorSubject<UserData> = userDataSubject
    fun getBalanceSubject(): BehaviorSubject<UserBalance> = balanceSubject
    fun getNavigationRelay(): PublishSubject<PresentationState> = navigationRelay

    fun getAnalyticsHandler(): AnalyticsTracker = analyticsHandler

    fun getMessageWidgetSubject(): BehaviorSubject<Optional<HomeMessageWidget>> = messageWidgetSubject

    fun getButtonActionSubject(): PublishSubject<HomeMessageWidget.ButtonActionValues> = buttonActionSubject

    fun getProfileRestrictedSubject(): BehaviorSubject<Boolean> = profileRestrictedSubject

    fun getProfileCompletedSubject(): BehaviorSubject<Boolean> = profileCompletedSubject

    fun getMainWidgetSubject(): BehaviorSubject<Optional<HomeMainWidget>> = mainWidgetSubject

    fun getScreenNameSubject(): BehaviorSubject<String> = screenNameSubject

    fun getBalanceTextSubject(): BehaviorSubject<String> = balanceTextSubject

    /**
     * A user counts as unrestricted while no user data has arrived.
     */
    private fun isUserRestricted(): Boolean = userDataSubject.value?.restricted() ?: false

    private fun combineHomeData(
        surveyHomeData: SurveyHomePageResponse,
        profile: UserData,
        balance: UserBalance,
        isPersonalSurveysEnabled: Boolean,
        isCalreLorEnabled: Boolean,
        configuration: Configuration
    ): Triple<SurveyHomePageResponse, UserData, UserBalance> {
        return Triple(surveyHomeData, profile, balance)
    }

    /**
     * Full first load. Any pushed notification is read and cleared before branching, so it is
     * acted on once even if the load fails. A notification branch replaces the normal home load.
     */
    private fun loadInitialData(integrityAPIErrorHandler: (Throwable) -> Unit) {
        val notificationValue = preferenceAccessor.getPushedSurveyData()
        preferenceAccessor.clearPushedSurveyData()
        // A survey-id notification opens that survey once its prerequisites load.
        if (notificationValue is ProfileState.ProfileIdState) {
            screenNameSubject.onNext("Notification")
            loadNotificationSurvey(notificationValue, SurveyType.CalreLor(), integrityAPIErrorHandler)
            return
        }
        // Only EXTENDED profile notifications start work. Other types return with nothing loaded
        // and dataLoaded still false, so the next loadData takes the full path again.
        if (notificationValue is ProfileState.ProfileTypeState) {
            when (notificationValue.profileType) {
                NotificationType.EXTENDED -> {
                    loadExtendedProfile(notificationValue, integrityAPIErrorHandler)
                }
                else -> {
                }
            }
            return
        }

        val profile = client.getUserProfile(true).toFlow()
        val balanceObservable = client.getBalance(refresh = true).toFlow()
        val configurationObservable = client.getConfiguration(true).toFlow()
        // Any failure in fetching or uploading the push token becomes false, so a push problem
        // cannot stop the combined load.
        val updatePushObservable = getPushTokenStream()
        val updateDeviceData = client.updateDeviceData()

        val surveyHomeDataObservable = SurveyHomePageLoader.fetchSurveyHomePage(
            client, false, notificationService.areNotificationsEnabled(), integrityManager, integrityAPIErrorHandler)

        // combineLatest emits only after each of the six sources has produced a value. The screen
        // therefore gets nothing until the home page, profile, balance, push result, device data
        // and configuration are all in, and any later emission runs the subscriber again.
        val sub = Observable.combineLatest(
            surveyHomeDataObservable,
            profile,
            balanceObservable,
            updatePushObservable,
            updateDeviceData.toFlow(),
            configurationObservable)
        { surveyHomeData: SurveyHomePageResponse, profile: UserData, balance: UserBalance,
          isPersonalSurveysEnabled: Boolean, isCalreLorEnabled: Boolean, configuration: Configuration ->
            combineHomeData(
                surveyHomeData,
                profile,
                balance,
                isPersonalSurveysEnabled,
                isCalreLorEnabled,
                configuration
            )
        }.toFlow().throttleClicks(errorSubject).subscribe(
            { (surveyHomeData, userData, balance) ->
                Logger2.info(userData.permissionsToString())
                // Notices are only ever raised here, never set back to false, and stay silent
                // while the calvara is hidden.
                if (!calvaraPreference.isTtDismissed() && !calvaraPreference.isObShown()) {
                    profileRestrictedSubject.onNext(true)
                }
                if (!calvaraPreference.isLocalNotificationClicked() && !calvaraPreference.isObShown()) {
                    profileCompletedSubject.onNext(true)
                }
                // User data goes out before the balance so that mapBalanceToText, which reads
                // userDataSubject, checks restriction against this profile rather than the
                // previous one.
                userDataSubject.onNext(userData)
                balanceSubject.onNext(balance)
                messageWidgetSubject.onNext(surveyHomeData.homeMessage.asOptional())
                mainWidgetSubject.onNext(surveyHomeData.homeMain.asOptional())
                dataLoaded = true
            },
            { this.handleError(it) }
        )
        sub.addToContainer(disposeBag)
        // A second subscription to the configuration stream feeds configSubject and, through it,
        // the forced-update check.
        configurationObservable.bindSubject(configSubject).addToContainer(disposeBag)
    }

    /**
     * Each call adds another subscription. The questions land in coreProfilerQuestions, and the
     * reset() subscription decides whether to open the profiler.
     */
    private fun subscribeCoreQuestions() {
        client.getCoreQuestions().toFlow()
            .throttleClicks(errorSubject)
            .bindSubject(coreProfilerQuestions)
            .addToContainer(disposeBag)
    }

    /**
     * The defaults let button taps call this with no state and a no-op integrity handler. With a
     * null state, errors are only logged and not tracked.
     */
    private fun loadExtendedProfile(
        profileTypeState: ProfileState.ProfileTypeState? = null,
        integrityAPIErrorHandler: (Throwable) -> Unit = NoopErrorHandler
    ) {
        val sub = client.getAdvancedProfile().toFlow()
            .throttleClicks(errorSubject)
            .subscribeWithErrors(
                { questions ->
                    if (questions.unansweredQuestions.isEmpty()) {
                        Logger2.debug("Extended Profile is empty, reloading UI")
                        loadData(integrityAPIErrorHandler)
                    } else {
                        advancedProfileSubject.onNext(questions)
                    }
                },
                ExtendedProfileErrorHandler(profileTypeState, this)
            )
        sub.addToContainer(disposeBag)
    }

    /**
     * lightSurveyId is non-null only on the notification path, where it carries the pushed code.
     * handleSurveyError uses it to decide whether to track the error and mark data loaded.
     */
    private fun loadSurveyMetaData(
        surveyId: Int,
        lightSurveyId: Int? = null,
        integrityAPIErrorHandler: (Throwable) -> Unit
    ) {
        // On success the survey opens with the user's email, or an empty string if no user data
        // has arrived. On failure, handleSurveyError picks between the closed-survey screen and an
        // error followed by a reload.
        val sub =
            client
                .getInternalSurveyMetaData(surveyId)
                .toFlow()
                .throttleClicks(errorSubject, retry = false)
                .subscribeWithErrors(
                    { surveyMetaData: InternalSurveyMetaData ->
                        navigationRelay.onNext(
                            PresentationState.Styled(
                                PresentationStyle.Default(),
                                Destination.TakeSurvey(
                                    surveyMetaData,
                                    userDataSubject.value?.email ?: ""
                                )
                            )
                        )
                    },
                    { surveyMetaDataError: MPAError ->
                        handleSurveyError(
                            surveyMetaDataError,
                            SurveyType.CalreLor(),
                            surveyId,
                            lightSurveyId,
                            integrityAPIErrorHandler
                        )
                    }
                )
        sub.addToContainer(disposeBag)
    }

    /**
     * The first call, and any call before a load has set dataLoaded, refreshes the session and
     * runs loadInitialData. Later calls handle one pending notification, or refresh the home data
     * without the push-token and device-data steps.
     */
    fun loadData(integrityAPIErrorHandler: (Throwable) -> Unit) {
        lastLoadTime = Date()
        if (!dataLoaded) {
            refreshSessionThenLoad(integrityAPIErrorHandler)
        } else {
            // Read and cleared together, as in loadInitialData, so one notification triggers at
            // most one load.
            var notificationValue = preferenceAccessor.getPushedSurveyData()
            preferenceAccessor.clearPushedSurveyData()
            when (notificationValue) {
                is ProfileState.ProfileIdState -> {
                    // survey notification
                    loadNotificationSurvey(notificationValue, SurveyType.CalreLor(), integrityAPIErrorHandler)
                }
                is ProfileState.ProfileTypeState -> {
                    // profile notification
                    when (notificationValue.profileType) {
                        // Other profile types fall through without loading anything.
                        NotificationType.EXTENDED -> {
                            loadExtendedProfile(notificationValue, integrityAPIErrorHandler)
                        }
                        else -> {
                        }
                    }
                }
                else -> {
                    // no notification
                    val balanceObservable = client.getBalance(refresh = true).toFlow()
                    val profile = client.getUserProfile(true).toFlow()
                    val surveyHomeDataObservable = SurveyHomePageLoader.fetchSurveyHomePage(
                        client, false, notificationService.areNotificationsEnabled(), integrityManager, integrityAPIErrorHandler)
                    val configuration = client.getConfiguration(true).toFlow()
                    // Waits for the home page, profile, balance and configuration. Unlike the
                    // first load, it leaves dataLoaded and the notice subjects alone.
                    val sub = Observable.combineLatest(surveyHomeDataObservable, profile, balanceObservable, configuration)
                    { surveyHomeData: SurveyHomePageResponse, profile: UserData, balance: UserBalance, configuration: Configuration ->
                        combineHomeDataWithProfile(
                            surveyHomeData,
                            profile,
                            balance,
                            configuration
                        )
                    }.toFlow().throttleClicks(errorSubject).subscribe(
                        { (surveyHomeData, userData, balance) ->
                            Logger2.info(userData.permissionsToString())
                            // Same order as the first load: user data before balance, for the
                            // restriction check in mapBalanceToText.
                            userDataSubject.onNext(userData)
                            balanceSubject.onNext(balance)
                            messageWidgetSubject.onNext(surveyHomeData.homeMessage.asOptional())
                            mainWidgetSubject.onNext(surveyHomeData.homeMain.asOptional())
                        },
                        { this.handleError(it) }
                    )
                    sub.addToContainer(disposeBag)
                    configuration.bindSubject(configSubject).addToContainer(disposeBag)
                }
            }
        }
    }

    private fun combineHomeDataWithProfile(
        surveyHomeData: SurveyHomePageResponse,
        profile: UserData,
        balance: UserBalance,
        configuration: Configuration
    ): Triple<SurveyHomePageResponse, UserData, UserBalance> {
        return Triple(surveyHomeData, profile, balance)
    }

    /**
     * A failed session refresh is logged and loading goes ahead with the existing session, so both
     * outcomes end in loadInitialData.
     */
    private fun refreshSessionThenLoad(integrityAPIErrorHandler: (Throwable) -> Unit) {
        val sub =
            client
                .refreshSession()
                .throttleClicks(errorSubject)
                .subscribe(
                    {
                        loadInitialData(integrityAPIErrorHandler)
                    },
                    {
                        Logger2.exception(it, "failed to refresh session, use the old one to load data instead")
                        loadInitialData(integrityAPIErrorHandler)
                    }
                )
        sub.addToContainer(disposeBag)
    }

    /**
     * Text for the amount still needed to reach the payout threshold. A threshold of 500 with a
     * balance of 320 gives 180, formatted. A balance of 600 gives -100, shown as "0". A restricted
     * user gets an empty string whatever the numbers, read from the latest user data when the
     * balance arrives.
     */
    private fun mapBalanceToText(balance: UserBalance): String {
        val pendingRewards = balance.payoutThreshold - balance.currentBalance
        return if (userDataSubject.value?.restricted() == true) ""
        else if (pendingRewards <= 0) {
            "0"
        } else {
            // Falls back to an empty string when the formatter yields null.
            pendingRewards.toFormattedString() ?: ""
        }
    }

    /**
     * Sets up the long-lived subscriptions and is called from init. Each run adds new
     * subscriptions to disposeBag, so the earlier ones stay active unless that container has been
     * cleared.
     */
    override fun reset() {
        balanceSubject.toFlow()
            .map(::mapBalanceToText)
            .bindSubject(balanceTextSubject)
            .addToContainer(disposeBag)


        // Every secondary-button tap is tracked with its action's class name. Only
        // ExtendedProfiler and EnablePush then start a flow.
        buttonActionSubject
            .toFlow()
            .subscribeNextOnly {
                analyticsHandler.sendEvent(
                    HomeEvent.HomeScreen,
                    trackingContext,
                    HomeEvent.HomeAction.HomeTapCta(),
                    HomeEvent.CtaLocation.CtaSecondary(),
                    HomeEvent.CTAContent(it::class.java.simpleName)
                )
                // The extended profiler started here has no notification state, so its errors are
                // logged but not tracked.
                when (it) {
                    is HomeMessageWidget.ButtonActionValues.ExtendedProfiler -> loadExtendedProfile()
                    is HomeMessageWidget.ButtonActionValues.EnablePush -> {
                        navigationRelay.onNext(
                            PresentationState.Styled(PresentationStyle.Default(), Destination.EnablePushAction)
                        )
                    }
                    else -> {}
                }
            }.addToContainer(disposeBag)
        // The filter drops the empty default emitted on subscription, so the profiler does not
        // open at startup.
        coreProfilerQuestions
            .toFlow()
            .filter(NonEmptyListFilter)
            .subscribeNextOnly {
                // The profiler opens only when the current main widget carries a reward, which is
                // passed on to it. After clearPendingStateAndReset empties the widget, for
                // example, arriving questions cause no navigation.
                if (mainWidgetSubject.hasValue()) {
                    val widgetReward = mainWidgetSubject.value?.value?.reward
                    if (widgetReward != null) {
                        navigationRelay.onNext(
                            PresentationState.Styled(
                                PresentationStyle.Default(),
                                Destination.StartProfiler(it, mainWidgetSubject.value?.value?.reward!!)
                            )
                        )
                        mainWidgetSubject.onNext(HomeMainWidget.FIND_SURVEY_WIDGET.asOptional())
                    }
                }
            }.addToContainer(disposeBag)
        // advancedProfileSubject starts empty, so nothing fires until loadExtendedProfile supplies
        // a profile.
        advancedProfileSubject
            .subscribeNextOnly {
                navigationRelay.onNext(
                    PresentationState.Styled(PresentationStyle.Default(), Destination.StartAdvancedProfiler(it))
                )
                mainWidgetSubject.onNext(HomeMainWidget.FIND_SURVEY_WIDGET.asOptional())
            }.addToContainer(disposeBag)
        // Configuration from every load path reaches the forced-update check through this
        // subscription.
        configSubject.subscribe {
            forceUpdateHandler.checkForUpdate(it)
        }.addToContainer(disposeBag)
    }

    /**
     * Clears the visible state: no error and neither widget.
     */
    fun clearPendingStateAndReset() {
        errorSubject.onNext(ErrorState.Empty())
        messageWidgetSubject.onNext(Optional.None())
        mainWidgetSubject.onNext(Optional.None())
        // Balance text is blanked only if text was already published, so observers that never saw
        // a balance do not get an empty one.
        if (balanceTextSubject.hasValue()) {
            balanceTextSubject.onNext("")
        }
    }

    /**
     * The server dismissal runs only when a message widget with an id is showing. Otherwise the
     * null check throws, and the exception is caught and logged. The local dismissal below runs in
     * every case, and the server's Boolean result is discarded.
     */
    fun dismissSecondaryWidget() {
        try {
            val messageId = messageWidgetSubject.value?.value!!.messageId
            val sub = client.dismissMessage(messageId!!).toFlow().throttleClicks(errorSubject, false, false)
                .subscribeNextOnly(NoopBooleanHandler)
            sub.addToContainer(disposeBag)
        } catch (e: Exception) {
            Logger2.error("Error dismissing secondary widget: ${e.localizedMessage}")
        }
        preferenceAccessor.markWidgetDismissed()
        messageWidgetSubject.onNext(Optional.None())
    }

    /**
     * Nothing happens without a main widget, and the tap is tracked before any check. A restricted
     * action by a restricted user shows the minimum-age error and stops.
     */
    fun onMainWidgetClicked(integrityAPIErrorHandler: (Throwable) -> Unit) {
        val widget = mainWidgetSubject.value?.value ?: return
        analyticsHandler.sendEvent(
            HomeEvent.HomeScreen,
            trackingContext,
            HomeEvent.HomeAction.HomeTapCta(),
            HomeEvent.CtaLocation.CtaPrimary(),
            HomeEvent.CTAContent(widget.buttonAction!!::class.java.simpleName),
            HomeEvent.SurveyTaskId(widget.surveyTask_id.toString())
        )
        val buttonAction = widget.buttonAction
        if (widget.actionRestricted() && isUserRestricted()) {
            Logger2.debug("User is restricted. Cannot complete profile")
            errorSubject.onNext(ErrorState.Error(MPAError.IntError(R.string.minimumAgeErrorTextMeHome)))
            return
        }
        // The loader's cache is cleared only after the tap passes the restriction check.
        SurveyHomePageLoader.clearCache()
        when (buttonAction) {
            is HomeMainWidget.ButtonActionValues.TakeSurvey -> {
                // A TakeSurvey widget without a task id does nothing. No light survey id is
                // passed, so a failure here is not tracked in handleSurveyError.
                widget.surveyTask_id?.let { surveyTaskId ->
                    loadSurveyMetaData(surveyTaskId, integrityAPIErrorHandler = integrityAPIErrorHandler)
                }
            }
            is HomeMainWidget.ButtonActionValues.Profiler -> subscribeCoreQuestions()
            is HomeMainWidget.ButtonActionValues.ExtendedProfiler ->
                loadExtendedProfile(integrityAPIErrorHandler = integrityAPIErrorHandler)
            is HomeMainWidget.ButtonActionValues.EnablePush -> {
                navigationRelay.onNext(
                    PresentationState.Styled(PresentationStyle.Default(), Destination.EnablePushAction)
                )
            }
            else -> {}
        }
    }

    /**
     * Fetches the token and then uploads it, emitting the upload's Boolean. An error at either
     * step becomes a single false through FallbackFalseOnError, so the combineLatest calls that
     * include this stream still get a value and can emit.
     */
    private fun getPushTokenStream(): Observable<Boolean> =
        fetchFirebaseToken()
            .flatMap { firebaseToken ->
                client.updatePushToken(firebaseToken).toFlow()
            }.onErrorResumeNext(FallbackFalseOnError)

    /**
     * Adapts the Firebase token task to a stream that emits one token and completes, or errors (an error that
     * comes after the subscriber has gone is dropped).
     */
    private fun fetchFirebaseToken(): Observable<String> {
        // Observable.create is cold: each subscription asks Firebase for the token again and
        // attaches its own listener.
        return Observable.create { emitter ->
            val options = FirebaseApp.getInstance().options
            val thread = ThreadInfo.describeCurrentThread()
            Logger2.debug("get firebase token - options: $options $thread")
            val getTokenTask = FirebaseMessaging.getInstance().token
            // The listener runs whenever Firebase completes the task, which may be after disposal.
            // RxJava's create emitter ignores onNext and onComplete once it is disposed.
            getTokenTask.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val token = task.result
                    Logger2.debug("firebase token fetched - token: $token ${ThreadInfo.describeCurrentThread()}")
                    emitter.onNext(token)
                    emitter.onComplete()
                } else {
                    Logger2.exception(task.exception, "failed to get firebase token ${ThreadInfo.describeCurrentThread()}")
                    emitter.tryOnError(Exception("failed to get firebase token", task.exception))
                }
            }
        }
    }

    /**
     * Shared error path for the metadata and notification loads. With a light survey id, the error
     * is tracked, the pushed data is cleared and dataLoaded is set, so the reload below skips the
     * session refresh.
     */
    private fun handleSurveyError(
        surveyMetaDataError: MPAError,
        surveyType: SurveyType,
        surveyTaskId: Int,
        lightSurveyId: Int?,
        integrityAPIErrorHandler: (Throwable) -> Unit
    ) {
        lightSurveyId?.let { nonNullLightSurveyId ->
            analyticsHandler.trackRewardsSurveyError(
                surveyType,
                surveyTaskId,
                nonNullLightSurveyId,
                surveyMetaDataError.errorCode(),
                surveyMetaDataError.errorMessage()
            )
            preferenceAccessor.clearPushedSurveyData()
            dataLoaded = true
        }
        // HTTP 422 opens the TakeSurvey screen with metadata that has canStart false, with no
        // error shown. Any other status or error type shows the error and reloads the home data.
        if (surveyMetaDataError is MPAError.NetworkError && surveyMetaDataError.apiException.httpStatusCode == 422) {
            Logger2.debug("The survey with survey task id $surveyTaskId returned a 422. Inform user survey is closed")
            errorSubject.onNext(ErrorState.Empty())
            mainWidgetSubject.onNext(HomeMainWidget.FIND_SURVEY_WIDGET.asOptional())
            // Built locally because the request failed; only the task id comes from the caller.
            val surveyMetaData = InternalSurveyMetaData(
                canStart = false,
                surveyTaskId = surveyTaskId,
                badRespondent = false
            )
            navigationRelay.onNext(
                PresentationState.Styled(
                    PresentationStyle.Default(),
                    Destination.TakeSurvey(surveyMetaData, userDataSubject.value?.email ?: "")
                )
            )
        } else {
            Logger2.error("The survey with survey task id $surveyTaskId returned an error, but not a 422.")
            errorSubject.onNext(ErrorState.Error(surveyMetaDataError))
            mainWidgetSubject.onNext(HomeMainWidget.FIND_SURVEY_WIDGET.asOptional())
            // On the notification path the pushed data has already been cleared, so this reload
            // does not open the same survey again.
            loadData(integrityAPIErrorHandler)
        }
    }

    /**
     * Waits for profile, balance, push token, device data and configuration before opening the
     * survey. Errors are ignored by the throttle and not retried; only CalreLor surveys load
     * metadata.
     */
    private fun loadNotificationSurvey(
        pending: ProfileState.ProfileIdState,
        surveyType: SurveyType,
        integrityAPIErrorHandler: (Throwable) -> Unit
    ) {
        val balanceObservable = client.getBalance(refresh = true).toFlow()
        val profile = client.getUserProfile(true).toFlow()
        val configuration = client.getConfiguration(true).toFlow()
        // Waits until all five sources have each emitted, and keeps only the profile from the
        // combined values.
        val sub = Observable.combineLatest(
            profile,
            balanceObservable,
            getPushTokenStream(),
            client.updateDeviceData().toFlow(),
            configuration
        ) { profile: UserData, _: UserBalance, isPersonalProfileAdded: Boolean, isCalreLorEnabled: Boolean, _: Configuration ->
            profile
        }.toFlow().throttleClicks(errorSubject, ignoreErrors = true, retry = false).subscribeWithErrors(
            {
                Logger2.info(it.permissionsToString())
                dataLoaded = true
                preferenceAccessor.clearPushedSurveyData()
                if (surveyType is SurveyType.CalreLor) {
                    // pending.code becomes lightSurveyId, so a metadata failure here is tracked
                    // when the code is non-null.
                    loadSurveyMetaData(pending.profileId, pending.code, integrityAPIErrorHandler)
                }
                // The main widget is reset at once, while the metadata request may still be
                // running.
                mainWidgetSubject.onNext(HomeMainWidget.FIND_SURVEY_WIDGET.asOptional())
            },
            { e ->
                handleSurveyError(e, surveyType, pending.profileId, pending.code, integrityAPIErrorHandler)
            })
        sub.addToContainer(disposeBag)
        // These bindings subscribe to the same streams separately, so the balance, profile and
        // configuration subjects update even though the combined subscriber keeps only the
        // profile.
        balanceObservable.bindSubject(balanceSubject).addToContainer(disposeBag)
        profile.bindSubject(userDataSubject).addToContainer(disposeBag)
        configuration.bindSubject(configSubject).addToContainer(disposeBag)
    }

    /**
     * Navigation targets, sent on navigationRelay wrapped in PresentationState.Styled. TakeSurvey
     * also accepts the InternalSurveyMetaData built in this class, which is therefore a
     * SurveyMetaData.
     */
    sealed class Destination {
        data class StartAdvancedProfiler(val profile: AdvancedProfile) : Destination()

        object EnablePushAction : Destination()

        data class StartProfiler(val questionList: List<ProfilerQuestion>, val reward: Int) : Destination()

        data class TakeSurvey(val surveyMetaData: SurveyMetaData, val email: String) : Destination()
    }
}
