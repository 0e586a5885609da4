/*
 * Sets up the whole app once, when the process starts. It opens local storage, Firebase and
 * dependency injection, then builds the JSON converters, four Retrofit stacks that share one
 * session interceptor and one HTTP cache, and a UserSessionService from the services built on
 * them. It then reacts to session events and to the login and maintenance streams, and tracks the
 * app moving between foreground and background through activity callbacks. The order in onCreate
 * matters: the converter factories must exist before the Retrofits, the Retrofits before
 * initServices, and initServices before observeSession, because each step reads lateinit fields
 * set by the one before it.
 */
package com.calrelor.mpa.core

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Provider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Handler
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.mikepenz.iconics.Iconics
import com.orhanobut.hawk.Hawk
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.calrelor.baselib.common.authentication.AuthenticationAgent
import com.calrelor.baselib.common.system.BaseLibBootstrap
import com.calrelor.baselib.common.system.EnvironmentConfig
import com.calrelor.baselib.common.system.SessionObservable
import com.calrelor.baselib.services.UserService
import com.calrelor.coreext.data.Configs
import com.calrelor.mpa.data.models.HomeMainWidgetButtonActionValuesAdapter
import com.calrelor.mpa.data.models.HomeMessageWidgetButtonActionValuesAdapter
import com.calrelor.mpa.data.models.PayoutMethodValuesAdapter
import com.calrelor.mpa.data.models.PayoutOptionCollectionValuesAdapter
import com.calrelor.mpa.data.models.ProfilerQuestionTypeValuesAdapter
import com.calrelor.mpa.data.models.SubmittableSurveyStatusValuesAdapter
import com.calrelor.mpa.data.models.SurveyTypeValuesAdapter
import com.calrelor.mpa.data.models.UserDataGeoStateValuesAdapter
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.data.services.implementations.ChangePasswordImpl
import com.calrelor.mpa.data.services.implementations.ConfigurationServiceImpl
import com.calrelor.mpa.data.services.implementations.InternalSurveyService
import com.calrelor.mpa.data.services.implementations.PayoutServiceImpl
import com.calrelor.mpa.data.services.implementations.ProfilerServiceImpl
import com.calrelor.mpa.data.services.implementations.PushTokenServiceImpl
import com.calrelor.mpa.data.services.implementations.SurveyHomeServiceImpl
import com.calrelor.mpa.data.services.implementations.UserServiceImpl
import com.calrelor.mpa.data.services.implementations.VerificationServiceImpl
import com.calrelor.mpa.flow.authentication.MaintenanceModeActivity
import com.calrelor.mpa.flow.authentication.SignInOptionsActivity
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.AppLifeCycleEvent
import com.calrelor.mpa.shared.handlers.ForcedUpdateHandler
import com.calrelor.rewards.R
import app.logging.EventListener
import app.survey3.AppLifecycleObserver
import app.survey3.HttpLogInterceptor
import app.survey3.CalvaRaPrefs
import app.survey3.PushPreferences
import survey.DebugMenuImpl
import app.analytics.AnalyticsEvent
import app.auth.AuthTracker
import app.ext.addToContainer
import app.ext.subscribeIoObserveMain
import app.ext.subscribeNextOnly
import app.injection2.AppInjector
import app.injection2.ViewPumpConfigProvider
import app.logging.Logger2
import app.injection.ApiHost
import app.injection.CacheInterceptor
import app.injection.SessionInterceptor
import prefs.VerificationPreferences
import font.IconFont
import app.rewards.SurveyHomePageLoader
import app.survey.DocumentEvents
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date
import kotlin.system.exitProcess

/**
 * Base class for the *Mobile Panel* app. This module contains bootstrapping and assembly logic to
 * support the construction of clients (API services) and hooking up integrations (behavior handlers
 * like interceptors, listeners, special handling, etc.)
 *
 * It also sets up app-wide components (i.e. not specific to a single module or domain concern)
 * that provide the necessary services to support the behaviors defined below.
 */
abstract class MobilePanelBaseApplication : Application() {

    /**
     * Assigned only in initServices and read by forceLogout, signOutClient, observeSession and
     * observeLoginState, so reading it before initServices has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var client: UserSessionService
    protected lateinit var moshi: Moshi
    private lateinit var gson: Gson
    private lateinit var mobileRetrofit: Retrofit
    private lateinit var rewardsRetrofit: Retrofit
    private lateinit var rewardsV1Retrofit: Retrofit
    private lateinit var rewardsV2Retrofit: Retrofit
    private lateinit var surveyTakingRetrofit: Retrofit
    protected lateinit var handler: Handler
    /**
     * The last resumed activity. backgroundCheckRunnableHolder clears it when no activity resumes
     * within one second of a pause, so null means the app is treated as not visible. While it is
     * null, the maintenance screen is not launched, and the next resume sends a ReturnToApp event.
     */
    public var currentActivity: Activity? = null
    /**
     * The number of activities started but not yet stopped; a change from 0 to 1 marks the
     * foreground and a change from 1 to 0 marks the background.
     */
    private var startedActivityCount = 0
    /**
     * Taken from the activity stopped last. On rotation the old activity stops with this flag true
     * (count 1 to 0, no Background event), then the new one starts while it is still true (count 0
     * to 1, no Foreground event). The flag changes again only at the next stop.
     */
    private var changingConfigurations = false

    /**
     * Set only at the very end of onCreate by initRemoteConfig.
     */
    lateinit var remoteConfig: FirebaseRemoteConfig

    private lateinit var moshiConverterFactory: MoshiConverterFactory

    /**
     * The RxJava 2 call adapter shared by all four Retrofit instances, so service methods can
     * return Rx types.
     */
    private lateinit var rxConverterFactory: RxJava2CallAdapterFactory
    private lateinit var gsonConverterFactory: GsonConverterFactory
    lateinit var baseLibBootstrap: BaseLibBootstrap
    lateinit var coreExtBootstrap: DebugMenuImpl
    lateinit var rewardsBootstrap: ViewPumpConfigProvider
    lateinit var bootstrapController: EventListener

    // Base Interceptors
    lateinit var httpConfigInterceptor: Interceptor
    /**
     * Added only to the survey-taking client, where it runs first.
     */
    lateinit var userAgentInterceptor: Interceptor
    /**
     * Added to all four OkHttp clients, after the logging interceptor.
     */
    lateinit var chuckerInterceptor: Interceptor

    lateinit var notificationService: AppLifecycleObserver
    lateinit var analyticsHandler: AnalyticsTracker
    lateinit var sessionMonitor: SessionObservable
    lateinit var forceUpdateHandler: ForcedUpdateHandler
    lateinit var baseUserService: UserService
    lateinit var preferenceAccessor: PushPreferences
    lateinit var authenticationAgent: AuthenticationAgent
    lateinit var calvaraPreference: CalvaRaPrefs
    lateinit var verificationPreference: VerificationPreferences
    lateinit var localStore: DocumentEvents
    lateinit var trackEvent: Provider<AnalyticsEvent>
    lateinit var authErrorEvent: Provider<AuthTracker>
    lateinit var integrityManager: Provider<Any>

    private val tag = "MobilePanelApplication"

    /**
     * Replays the latest Foreground or Background value to each new subscriber. It stays empty
     * until the first activity starts.
     */
    val eventSubject: BehaviorSubject<AppLifecycleState> = BehaviorSubject.create<AppLifecycleState>()

    /**
     * Holds the sign-out subscriptions made by signOutClient.
     */
    private val disposables = CompositeDisposable()
    /**
     * A single instance shared by every OkHttp client. The clients are built with it before
     * initServices calls initialize on it.
     */
    private val sessionInterceptor = SessionInterceptor()
    /**
     * A 10 MiB disk cache (10 × 1024 × 1024 bytes) shared by the three rewards clients and the
     * survey-taking client. It is lazy so that cacheDir is first read inside onCreate, after the
     * base context has been attached. Sharing one instance keeps a single OkHttp Cache on the
     * directory.
     */
    private val httpCache by lazy { Cache(cacheDir, 10L * 1024 * 1024) }

    /**
     * Posted 1000 ms after each pause and cancelled by the next resume, so it runs only when
     * nothing resumed within that second. Going from activity A to B, A pauses, B resumes a few
     * milliseconds later and the post is removed, so no leave event is sent.
     */
    protected val backgroundCheckRunnableHolder = Runnable {
        currentActivity = null
        analyticsHandler.sendEvent(
            AppLifeCycleEvent.AppLifeCycleDefault(),
            null,
            AppLifeCycleEvent.AppLifeCycleAction.LeaveAppAction()
        )
    }

    /**
     * Pushing false makes observeLoginState open the sign-in screen. After 2000 ms the process is
     * ended with exitProcess(0). The inner post queues the exit behind any messages already
     * waiting on the main looper.
     */
    private fun forceLogout() {
        client.isLoggedIn.onNext(false)
        handler.postDelayed({
            handler.post { exitProcess(0) }
        }, 2000)
    }

    /**
     * Sign-out runs on an IO thread and is observed on the main thread. Both its result and its
     * error are discarded, and the subscription is kept in disposables.
     */
    private fun signOutClient() {
        val signOut = client.signOut()
        val subscription = signOut
            .subscribeIoObserveMain()
            .subscribe({ }, { })

        subscription addToContainer disposables
    }

    /**
     * Needs bootstrapController and the three bootstrap fields to be assigned. onCreate calls this
     * right after AppInjector.initComponents.
     */
    private fun initBootstrappers() {
        bootstrapController.register(baseLibBootstrap, coreExtBootstrap, rewardsBootstrap)
    }

    /**
     * Both the settings and the defaults are applied asynchronously, and no fetch is started here.
     * The interval only limits how often later fetches may reach the server.
     */
    private fun initRemoteConfig() {
        // Setup Firebase Remote Config
        remoteConfig = FirebaseRemoteConfig.getInstance()

        // Configure how and when values are pulled from the server
        val settings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600 // fetch at most once per hour
        }
        remoteConfig.setConfigSettingsAsync(settings)

        // Set default values
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /**
     * Session events are handled on an IO thread, and each one reads client, so this must run
     * after initServices.
     */
    private fun observeSession() {
        sessionMonitor.get().observeOn(Schedulers.io()).subscribe { event ->
            when (event.type) {
                SessionObservable.Type.ENVIRONMENT_CHANGED -> {
                    Logger2.warn("Environment has changed. User will be logged out and app stopped")
                    forceLogout()
                }
                SessionObservable.Type.DEVICE_REVOKED -> {
                    Logger2.info("Forced logout request detected")
                    // Clears the cached survey home page before signing out, so the data loaded
                    // for the revoked session is not kept.
                    SurveyHomePageLoader.clearCache()
                    signOutClient()
                }
                SessionObservable.Type.SESSION_EXPIRED -> {
                    Logger2.info("Session expired. Attempting to refresh")
                    // Subscribed without a scheduler change, so the refresh starts on the IO
                    // thread that delivered the event; a failure is only logged.
                    client.refreshSession().subscribe({ }, { error ->
                        Logger2.warn("Session refresh failed: ${error.message}")
                    })
                }
                SessionObservable.Type.MAINTENANCE_HEADER_DETECTED -> {
                    Logger2.info("Maintenance mode detected")
                    // This true value reaches the maintenance subscription below, which switches
                    // to the main thread before acting on it.
                    UserSessionService.inMaintenanceMode.onNext(true)
                }
                // Sign-in, session refresh and account switch are only logged.
                SessionObservable.Type.SIGNED_IN -> {
                    Logger2.info("Unhandled sign in event")
                }
                SessionObservable.Type.SIGNED_OUT -> {
                    SurveyHomePageLoader.clearCache()
                    Logger2.info("Unhandled sign out event")
                }
                SessionObservable.Type.SESSION_REFRESHED -> {
                    Logger2.info("Unhandled session refreshed event")
                }
                SessionObservable.Type.SWITCHED_ACCOUNT -> {
                    Logger2.info("n/a session event: ${event.type}")
                }
            }
        }

        // Monitor maintenance mode: on the main thread, where activities resume, so maintenance met by a call of an
        // activity that is still starting finds it resumed
        UserSessionService.inMaintenanceMode
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeNextOnly {
                // Because of distinctUntilChanged, a run of true values launches the screen at
                // most once. If currentActivity is null when true arrives, nothing launches, and a
                // later true does not retry until a false has come in between.
                if (it) {
                    currentActivity?.let { activity ->
                        Logger2.info("Maintenance mode detected. Launching maintenance screen")
                        startActivity(MaintenanceModeActivity.createIntent(activity))
                    }
                }
            }
    }

    /**
     * Open so that subclasses can replace the reaction. With distinctUntilChanged, the values
     * false, false, true, false start the sign-in screen twice: once for the first false and once
     * for the last.
     */
    protected open fun observeLoginState() {
        val loggedInReplay = client.isLoggedIn

        // Each change is acted on: the start signed out and every later sign-out open the sign-in screen.
        loggedInReplay
            .distinctUntilChanged()
            .subscribeNextOnly {
                if (it) {
                    // noop
                } else {
                    Logger2.debug("User is logged out. Starting sign in activity")
                    startActivity(SignInOptionsActivity.createIntent(this))
                }
            }
    }

    /**
     * OkHttp runs application interceptors in the order they were added, so the session
     * interceptor sees each request first. The CacheInterceptor added as a network interceptor is
     * invoked only for real network exchanges, not for responses served from httpCache.
     */
    private fun createRetrofit(url: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(url)
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(sessionInterceptor)
                    .addInterceptor(httpConfigInterceptor)
                    .addInterceptor(HttpLogInterceptor())
                    .addInterceptor(chuckerInterceptor)
                    .addInterceptor(CacheInterceptor(cacheEnabled = false))
                    .addNetworkInterceptor(CacheInterceptor())
                    .cache(httpCache)
                    .build()
            )
            .addConverterFactory(moshiConverterFactory)
            .addCallAdapterFactory(rxConverterFactory)
            .build()
    }

    /**
     * Reads all five Retrofit fields, so the three init…Retrofit methods must have run first.
     * Versionless rewards calls go to the home service, v1 to configuration and payout, both v1
     * and v2 to the account and profiler services, and v2 alone to verification.
     */
    protected open fun initServices() {
        val appComponent = AppInjector.Instance.appComponent
        val apiConstants = appComponent.settings
        // Backed by the Gson-based survey-taking Retrofit, unlike the other services, which use
        // Moshi.
        val surveyService = InternalSurveyService(surveyTakingRetrofit)
        val accountService = UserServiceImpl(rewardsV1Retrofit, rewardsV2Retrofit)
        val surveyHomeService = SurveyHomeServiceImpl(rewardsRetrofit)
        val configurationService = ConfigurationServiceImpl(rewardsV1Retrofit)
        val profilerService = ProfilerServiceImpl(
            rewardsV1Retrofit,
            rewardsV2Retrofit
        )
        val verificationService = VerificationServiceImpl(rewardsV2Retrofit)
        val payoutService = PayoutServiceImpl(rewardsV1Retrofit)
        val signInService = appComponent.signInService
        val signOutService = appComponent.signOutService
        val pushTokenService = PushTokenServiceImpl(mobileRetrofit)
        val changePasswordService = ChangePasswordImpl(mobileRetrofit)

        // User session service internalizes all other services associated with the user's session
        client = UserSessionService(
            this,
            apiConstants,
            authenticationAgent,
            baseUserService,
            signInService,
            signOutService,
            accountService,
            surveyHomeService,
            surveyService,
            configurationService,
            profilerService,
            verificationService,
            payoutService,
            pushTokenService,
            changePasswordService,
            analyticsHandler
        )
        // Runs only after client exists, since the interceptor is given the session service
        // itself.
        sessionInterceptor.initialize(client, appComponent.settings)

        // Called last, because it reads client.isLoggedIn.
        observeLoginState()
    }

    /**
     * Unlike the rewards clients, this one has no disk cache, no cache interceptors and no
     * user-agent interceptor.
     */
    protected fun initMobileRetrofit() {
        mobileRetrofit = Retrofit.Builder()
            .baseUrl(mobileBaseUrl)
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(sessionInterceptor)
                    .addInterceptor(httpConfigInterceptor)
                    .addInterceptor(HttpLogInterceptor())
                    .addInterceptor(chuckerInterceptor)
                    .build()
            )
            .addConverterFactory(moshiConverterFactory)
            .addCallAdapterFactory(rxConverterFactory)
            .build()
    }

    /**
     * Each call builds its own OkHttpClient, but all three share httpCache and sessionInterceptor.
     */
    protected fun initRewardsRetrofits() {
        rewardsRetrofit = createRetrofit(rewardsBaseUrl)
        rewardsV1Retrofit = createRetrofit(rewardsV1BaseUrl)
        rewardsV2Retrofit = createRetrofit(rewardsV2BaseUrl)
    }

    /**
     * The local val client hides the client field inside this method. Interceptor order differs
     * from createRetrofit: the user-agent and config interceptors run before the session
     * interceptor.
     */
    protected fun initSurveyTakingRetrofit() {
        val client = OkHttpClient.Builder()
            .addInterceptor(userAgentInterceptor)
            .addInterceptor(httpConfigInterceptor)
            .addInterceptor(sessionInterceptor)
            .addInterceptor(HttpLogInterceptor())
            .addInterceptor(chuckerInterceptor)
            .addInterceptor(CacheInterceptor(cacheEnabled = false))
            .addNetworkInterceptor(CacheInterceptor())
            .cache(httpCache)
            .build()

        // Uses the v1 rewards base URL with the Gson converter instead of Moshi.
        surveyTakingRetrofit = Retrofit.Builder()
            .baseUrl(rewardsV1BaseUrl)
            .client(client)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(rxConverterFactory)
            .build()
    }

    /**
     * Recomputed on every read from ApiHost. Each of these getters ends in a slash, which
     * Retrofit's baseUrl requires.
     */
    protected open val mobileBaseUrl: String
        get() = "https://" + ApiHost.Mobile.resolveHost(this) + "/"

    protected open val rewardsBaseUrl: String
        get() = "https://rewards." + ApiHost.Web.resolveHost(this) + "/api/"

    /**
     * Built by appending to rewardsBaseUrl, so overriding rewardsBaseUrl also moves the v1 and v2
     * URLs.
     */
    protected open val rewardsV1BaseUrl: String
        get() = "$rewardsBaseUrl" + "v1/"

    protected open val rewardsV2BaseUrl: String
        get() = "$rewardsBaseUrl" + "v2/"


    override fun onCreate() {
        super.onCreate()

        // A debuggable build (the debug build type) is a test build; any other build is production.
        EnvironmentConfig.instance.isTestBuild = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        ApiKeyStore.init()

        Hawk.init(applicationContext).build()
        // The survey's "{smm_...}" icon markup resolves only through a font registered with Iconics.
        Iconics.registerFont(IconFont.INSTANCE)
        // A no-argument Handler binds to the calling thread's looper. Since onCreate runs on the
        // main thread, its posts, including exitProcess and the background check, run on the main
        // thread.
        handler = Handler()

        preferenceAccessor = PushPreferences(this)

        calvaraPreference = CalvaRaPrefs(this)

        verificationPreference = VerificationPreferences(this)

        // Initialised before FirebaseMessaging here and before FirebaseRemoteConfig at the end of
        // onCreate.
        FirebaseApp.initializeApp(applicationContext)
        val fcm = FirebaseMessaging.getInstance()
        // Lets Firebase Messaging create its registration token automatically.
        fcm.isAutoInitEnabled = true

        // Must come before initBootstrappers and initServices, which read the injected components.
        AppInjector.Instance.initComponents(this)

        initBootstrappers()

        notificationService = AppLifecycleObserver(this)
        forceUpdateHandler = ForcedUpdateHandler(this)
        analyticsHandler = AnalyticsTracker(this, preferenceAccessor)

        // Moshi tries adapters in the order they were added, so the enum-value adapters take
        // priority over KotlinJsonAdapterFactory. nullSafe lets the RFC 3339 date adapter read and
        // write JSON null.
        moshi = Moshi.Builder()
            .add(PayoutOptionCollectionValuesAdapter())
            .add(PayoutMethodValuesAdapter())
            .add(HomeMainWidgetButtonActionValuesAdapter())
            .add(HomeMessageWidgetButtonActionValuesAdapter())
            .add(SubmittableSurveyStatusValuesAdapter())
            .add(SurveyTypeValuesAdapter())
            .add(ProfilerQuestionTypeValuesAdapter())
            .add(UserDataGeoStateValuesAdapter())
            .add(KotlinJsonAdapterFactory())
            .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
            .build()

        // These four factories must exist before the three init…Retrofit calls that follow.
        rxConverterFactory = RxJava2CallAdapterFactory.create()
        moshiConverterFactory = MoshiConverterFactory.create(moshi)
        gson = Configs.camelNullGson()
        gsonConverterFactory = GsonConverterFactory.create(gson)
        initMobileRetrofit()
        initRewardsRetrofits()
        initSurveyTakingRetrofit()
        // Builds client, which observeSession reads on the next line.
        initServices()
        observeSession()

        // Observe foreground and background app states
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            // Only the transition from 0 to 1 started activities, outside a configuration change,
            // publishes Foreground.
            override fun onActivityStarted(activity: Activity) {
                startedActivityCount++
                if (startedActivityCount == 1 && !changingConfigurations) {
                    Logger2.debug("App is entering foreground")
                    eventSubject.onNext(AppLifecycleState.Foreground)
                }
            }

            // A null currentActivity means this is either the first resume after launch or the
            // first after the leave check fired; both send a ReturnToApp event.
            override fun onActivityResumed(activity: Activity) {
                if (currentActivity === null)
                    analyticsHandler.sendEvent(
                        AppLifeCycleEvent.AppLifeCycleDefault(),
                        null,
                        AppLifeCycleEvent.AppLifeCycleAction.ReturnToAppAction()
                    )
                currentActivity = activity
                // Cancels the leave check posted by the preceding pause.
                handler.removeCallbacks(backgroundCheckRunnableHolder)
            }

            override fun onActivityPaused(activity: Activity) {
                // Every pause schedules the leave check, including pauses that happen between two
                // of the app's own activities.
                handler.postDelayed(backgroundCheckRunnableHolder, 1000)
            }

            override fun onActivityStopped(activity: Activity) {
                // Recorded before the decrement, so the check below and the next start both see
                // whether this stop came from a configuration change.
                changingConfigurations = activity.isChangingConfigurations
                startedActivityCount--
                if (startedActivityCount == 0 && !changingConfigurations) {
                    Logger2.debug("App is entering background")
                    eventSubject.onNext(AppLifecycleState.Background)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })

        // Runs after the lifecycle callbacks are registered, so remoteConfig is not set while the
        // earlier steps run.
        initRemoteConfig()
    }

    /**
     * The two values published on eventSubject, each a singleton object, so they can be compared
     * by identity.
     */
    sealed class AppLifecycleState {
        object Foreground : AppLifecycleState()
        object Background : AppLifecycleState()
    }
}
