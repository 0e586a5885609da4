/*
 * Acts as the app's session and API facade. It implements the account, survey-home,
 * internal-survey, configuration, profiler, payout, device-verification, push-token, password and
 * reCAPTCHA interfaces, mostly by forwarding each call to the injected service of the same
 * interface, with analytics updates on a few. Sign-in and sign-up go through the authentication
 * agent with a profile step. That step first blocks a different email for 24 hours after a
 * sign-out, then verifies the device. Sign-out stores its time in Hawk for that check and pushes
 * false into isLoggedIn, while sign-in and sign-up push true; device details and the reCAPTCHA
 * client are kept in fields once built.
 */
package com.calrelor.mpa.data.services

import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import com.google.android.recaptcha.RecaptchaException
import com.orhanobut.hawk.Hawk
import com.calrelor.baselib.common.authentication.AuthenticationAgent
import com.calrelor.baselib.common.authentication.AuthenticationResult
import com.calrelor.baselib.common.system.preference.PreferenceRepositoryImpl
import com.calrelor.baselib.model.ApiError
import com.calrelor.baselib.model.SmException
import com.calrelor.baselib.services.SignInService
import com.calrelor.baselib.services.SignOutService
import com.calrelor.baselib.services.UserService
import com.calrelor.coreext.data.answer.SurveyResponse
import com.calrelor.mpa.core.ApiKeyStore
import com.calrelor.mpa.core.MobilePanelBaseApplication
import com.calrelor.mpa.data.models.AdvancedProfile
import com.calrelor.mpa.data.models.AsyncRetryBooleanResponse
import com.calrelor.mpa.data.models.Charity
import com.calrelor.mpa.data.models.CharityCategory
import com.calrelor.mpa.data.models.Configuration
import com.calrelor.mpa.data.models.Device
import com.calrelor.mpa.data.models.IntegrityTokenConfig
import com.calrelor.mpa.data.models.InternalSurveyMetaData
import com.calrelor.mpa.data.models.PayoutOption
import com.calrelor.mpa.data.models.CalvaraOnBoarding
import com.calrelor.mpa.data.models.ProfilerAnswer
import com.calrelor.mpa.data.models.ProfilerAnswerResponse
import com.calrelor.mpa.data.models.ProfilerProgress
import com.calrelor.mpa.data.models.ProfilerQuestion
import com.calrelor.mpa.data.models.SmRewardsSurvey
import com.calrelor.mpa.data.models.SurveyFinishedResponse
import com.calrelor.mpa.data.models.SurveyHomePageResponse
import com.calrelor.mpa.data.models.UserBalance
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.models.UserGeoState
import com.calrelor.mpa.data.models.calvara.CalvaraSessionStart
import com.calrelor.mpa.data.services.retrofitapi.VerifyDevice
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.RecaptchaEvent
import com.calrelor.rewards.R
import app.api.AccountApi
import app.api.ConfigurationService
import app.api.DeviceVerificationApi
import app.api.InternalSurveyApi
import app.api.PasswordApi
import app.api.PayoutApi
import app.api.ProfilerApi
import app.api.PushTokenApi
import app.api.RecaptchaApi
import app.api.SurveyHomeApi
import analytics.AnalyticsMetadataLoader
import app.auth.AuthInput
import app.auth.AuthenticationProfile
import app.auth.IdentityProvider
import app.ext.applySchedulers
import app.config.ApiConstants
import survey.model.SurveyRejectionResponse
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.IOException
import java.util.TimeZone

/**
 * Each injected API is both a dependency and an implemented interface. Callers holding one of
 * those interfaces reach the real service through this class and pick up its side effects, such as
 * analytics updates, a forced user re-read or a change in login state.
 */
class UserSessionService(
    val application: Application,
    private val network: ApiConstants,
    private val authenticationAgent: AuthenticationAgent,
    private val baseUserService: UserService,
    private val signInService: SignInService,
    private val signOutService: SignOutService,
    private val userService: AccountApi,
    private val surveyHomePageService: SurveyHomeApi,
    private val surveyTakingProvider: InternalSurveyApi,
    private val configurationService: ConfigurationService,
    private val profilerService: ProfilerApi,
    private val deviceVerificationService: DeviceVerificationApi,
    private val payoutService: PayoutApi,
    private val pushTokenService: PushTokenApi,
    private val passwordService: PasswordApi,
    private val analyticsHandler: AnalyticsTracker,
) : AccountApi,
    SurveyHomeApi,
    InternalSurveyApi,
    ConfigurationService,
    DeviceVerificationApi,
    ProfilerApi,
    PayoutApi,
    PushTokenApi,
    PasswordApi,
    RecaptchaApi {

    /**
     * Null until getDevice first builds it; after that the same instance is sent on every
     * updateDeviceData call.
     */
    private var device: Device? = null

    /**
     * The lock makes concurrent first callers build the device once; later calls return the cached
     * value without rebuilding.
     */
    @Synchronized
    private fun getDevice(): Device = device ?: initDevice()

    /**
     * Collects an identifier plus carrier name, locale display name, manufacturer, model, SDK
     * level, the platform name and the default time zone id. The identifier is ANDROID_ID when it
     * can be read, otherwise the advertising id; if both fail it stays an empty string. For
     * example, if reading ANDROID_ID throws and the advertising-id lookup then throws IOException,
     * the Device is built with an empty id. The advertising-id lookup is a blocking call.
     */
    private fun initDevice(): Device {
        var android_id = ""
        // A RuntimeException from the settings provider is logged and treated like a missing
        // value, so the advertising-id fallback runs.
        val secureId: String? = try {
            Settings.Secure.getString(
                application.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        } catch (e: RuntimeException) {
            Timber.e(e, "fail to get ANDROID_ID")
            null
        }

        if (secureId == null) {
            // Fall back to the advertising id when ANDROID_ID is unavailable
            try {
                val advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(application).id
                if (advertisingId == null) {
                    Timber.e("AdvertisingId is empty")
                } else {
                    android_id = advertisingId
                }
            } catch (e: Exception) {
                // Only these four exception types are logged and swallowed; any other exception
                // propagates out of initDevice and getDevice.
                if (e is IOException
                    || e is IllegalStateException
                    || e is GooglePlayServicesNotAvailableException
                    || e is GooglePlayServicesRepairableException
                ) {
                    Timber.e(e, "fail to get AdvertisingId")
                } else {
                    throw e
                }
            }
        } else {
            android_id = secureId
        }

        // The locale is the first entry of the configuration's locale list, taken as a
        // human-readable display name rather than a language tag.
        val manager = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val newDevice = Device(
            android_id,
            manager.networkOperatorName, application.resources.configuration.locales[0].displayName,
            Build.MANUFACTURER, Build.MODEL,
            Build.VERSION.SDK_INT.toString(), "Android", TimeZone.getDefault().id
        )
        // Stored before returning so later getDevice calls reuse it instead of querying the system
        // again.
        device = newDevice
        return newDevice
    }

    private var analyticsMetadata: AnalyticsMetadataLoader.Metadata? = null

    /**
     * Returns the stored metadata when present, otherwise loads it through
     * AnalyticsMetadataLoader; the lock keeps concurrent callers from loading at the same time.
     */
    @Synchronized
    private fun getAnalyticsMetadata(): AnalyticsMetadataLoader.Metadata =
        analyticsMetadata ?: AnalyticsMetadataLoader(application).load()

    /**
     * Starts false. Init sets it from whether a token is held, and it turns true after sign-in or
     * sign-up and false after signOut. As a BehaviorSubject it hands its latest value to each new
     * subscriber at once.
     */
    val isLoggedIn: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Private preferences file that the shown code uses only for the LAST_EMAIL key.
     * lastEmailLoggedIn migrates that key into the authentication agent, and onAccountDeleted
     * clears it.
     */
    private val lockoutStore: SharedPreferences =
        application.getSharedPreferences("Lockout", Context.MODE_PRIVATE)

    /**
     * Seeds isLoggedIn from whether the network layer already holds a token, so a restored session
     * starts logged in. It then starts fetching the reCAPTCHA client in the background.
     */
    init {
        isLoggedIn.onNext(bearerToken != null)

        initRecaptchaClient()
    }

    /**
     * Null until a fetch succeeds. initRecaptchaClient sets it in the background, or
     * getRecaptchaToken sets it on demand, and a fetch failing with RecaptchaException resets it
     * to null.
     */
    var recaptchaClient: RecaptchaClient? = null

    /**
     * Checks the sign-in lockout window, then verifies the device for the profile's email.
     */
    private fun profileObservable(authenticationProfile: AuthenticationProfile): Observable<AuthenticationProfile> =
        Observable.defer {
            // Inside defer, so the lockout check runs on each subscription, and an SmException it
            // throws reaches the auth flow as onError rather than escaping the call. A missing
            // email becomes empty, which makes the check skip.
            val emailInput = authenticationProfile.email ?: ""

            // Check if we can try to authenticate again
            assertSignInTimeLimit(emailInput)

            // The verification result itself is dropped: only success or failure matters, and the
            // original profile is passed on.
            verifyDevice(emailInput).map { authenticationProfile }
        }

    /**
     * Read from the network constants on each access; nothing is cached here.
     */
    val bearerToken: String?
        get() = network.token

    /**
     * Create auth error on-the-fly for minimum time between sign-in
     */
    private fun assertSignInTimeLimit(email: String) {
        // The check applies only when both emails are known and differ after trimming and
        // lowercasing. A first sign-in, a missing email or the same address in different case
        // returns at once.
        val lastEmail = authenticationAgent.lastEmail ?: ""

        if (email.isEmpty() || lastEmail.isEmpty() || email.trim().lowercase() == lastEmail.trim()
                .lowercase()
        ) return // skip it

        // Sign-out time in epoch milliseconds, stored by signOut. With none stored, the default 0
        // makes the elapsed time huge, so there is no lockout. Example: signed out at 10:00 and a
        // different email tries at 15:00, giving 18,000,000 ms, which is below 86,400,000, so this
        // throws; from 10:00 the next day it passes.
        val lastEntryMsec = Hawk.get(LOG_OUT_DATE, 0L)
        val timeSinceLastSignOut = System.currentTimeMillis() - lastEntryMsec
        // 24 hours
        if (timeSinceLastSignOut < 86400000L) {
            Timber.e("min time between sign-in: 86400000 msec, new email: $email, old email: $lastEmail, signed out: $timeSinceLastSignOut msec ago")

            // Create the device-locked policy error on-the-fly
            val errorMessage = application.getString(R.string.emailDiffersWhileLockedErrorMessageAccountCheck )
            // The error carries STATUS_CODE_DEVICE_LOCKED_POLICY and is marked friendly.
            // filterOutMinTimeAuthError matches that code and is handed to the agent as the error
            // filter in signIn and signUp.
            throw SmException(ApiError.Builder().setDescriptionAndSuggestion(errorMessage, "")
                .setApiError(STATUS_CODE_DEVICE_LOCKED_POLICY, errorMessage)
                .setFriendly(true)
                .build())
        }
    }

    /**
     * Auth error filter matching the device-locked policy error
     */
    fun filterOutMinTimeAuthError(error: Throwable): Boolean =
        SmException.getApiError(error)?.statusCode == STATUS_CODE_DEVICE_LOCKED_POLICY

    /**
     * Emits a token for the action, or NO_TOKEN when the client can't be created or execution
     * fails on both attempts. These failures become NO_TOKEN rather than onError. If no client
     * exists yet it is fetched first. runBlocking holds the subscribing thread until the fetch and
     * execution finish.
     */
    override fun getRecaptchaToken(
        action: String,
        timeout: Long,
    ): Observable<String> {
        return Observable.defer {
            var token = NO_TOKEN

            runBlocking {
                if (recaptchaClient == null) {
                    coroutineScope {
                        try {
                            // Failures are tracked in analytics only for RecaptchaException. Other
                            // exceptions are only logged and leave recaptchaClient unchanged.
                            recaptchaClient = Recaptcha.fetchClient(application, ApiKeyStore.ApiKeyName.RecaptchaApiKey.token)
                        } catch (error: RecaptchaException) {
                            recaptchaClient = null
                            Timber.e(error.errorMessage, "Recaptcha client creation failed")
                            analyticsHandler.trackRecaptchaError(
                                RecaptchaEvent.RecaptchaAction.ClientCreationFailedAction,
                                error.errorCode.name,
                                error.errorMessage
                            )
                        } catch (error: Exception) {
                            Timber.e(error.message, "Recaptcha client creation failed")
                        }
                    }
                }

                // Checked again because the fetch above may have failed and left the client null.
                if (recaptchaClient != null) {
                    token = doGetRecaptchaToken(action, timeout, true)
                }
            }

            Observable.just(token)
        }
    }

    /**
     * Runs the action once. On failure with shouldRetry true it calls itself with shouldRetry
     * false, so there are at most two attempts. Only the final failure is logged and reported,
     * using the reCAPTCHA error code and message for a RecaptchaException, otherwise the
     * exception's message text.
     */
    private suspend fun doGetRecaptchaToken(
        action: String,
        timeout: Long,
        shouldRetry: Boolean,
    ): String {
        var retVal = NO_TOKEN
        // With no client set it returns NO_TOKEN without attempting anything.
        val client = recaptchaClient ?: return retVal
        client.execute(RecaptchaAction.custom(action), timeout)
            .onSuccess { token ->
                retVal = token
                analyticsHandler.trackRecaptchaAction(RecaptchaEvent.RecaptchaAction.TokenGeneratedAction)
            }
            .onFailure { exception ->
                if (shouldRetry) {
                    retVal = doGetRecaptchaToken(action, timeout, false)
                } else {
                    retVal = NO_TOKEN
                    Timber.e(exception, "Didn't get token for action $action")
                    val recaptchaException = exception as? RecaptchaException
                    recaptchaException?.let {
                        analyticsHandler.trackRecaptchaError(
                            RecaptchaEvent.RecaptchaAction.TokenGenerationFailedAction,
                            it.errorCode.name,
                            it.errorMessage
                        )
                    } ?: run {
                        analyticsHandler.trackRecaptchaError(
                            RecaptchaEvent.RecaptchaAction.TokenGenerationFailedAction,
                            exception.message.toString(),
                            exception.localizedMessage
                        )
                    }
                }
            }
        return retVal
    }

    /**
     * Fetches in its own scope under a SupervisorJob and nothing waits for it. A
     * RecaptchaException leaves the client null, so getRecaptchaToken fetches again on demand.
     */
    override fun initRecaptchaClient() {
        CoroutineScope(SupervisorJob()).launch {
            try {
                recaptchaClient = Recaptcha.fetchClient(application, ApiKeyStore.ApiKeyName.RecaptchaApiKey.token)
            } catch (error: RecaptchaException) {
                recaptchaClient = null
                Timber.e(error.errorMessage, "Recaptcha client creation failed")
            }
        }
    }

    /**
     * Refreshes the session from a known valid token without running the full auth flow
     */
    fun refreshSession(): Observable<Boolean> {
        // Refreshes through the sign-in service, then forces a fresh user read; it emits true only
        // when that user has an email.
        return signInService.refreshSession()
            .flatMap { baseUserService.getUser(true) }.applySchedulers()
            .map { it.email != null }
    }

    /**
     * Get last email sign in
     */
    fun lastEmailLoggedIn(): String? {
        // migrated value?
        lockoutStore.getString(LAST_EMAIL, null)?.let { lastEmail ->
            authenticationAgent.lastEmail = lastEmail

            // Erase migrated value
            lockoutStore.edit()
                .putString(LAST_EMAIL, null)
                .apply()
        }

        // A value still in lockoutStore is moved into the authentication agent once and then
        // erased, so after the first call the agent is the only source.
        return authenticationAgent.lastEmail
    }

    /**
     * Removes the bearer token by signing out through the sign-out service.
     */
    fun removeBearerToken() {
        // Delegates to the sign-out service only. Unlike signOut, it changes neither isLoggedIn
        // nor the stored sign-out time.
        signOutService.signOut()
    }

    /**
     * Sign out user, remember the sign-out time and clear local preferences
     */
    fun signOut(): Observable<Boolean> =
        authenticationAgent.signOut()
            .doOnNext {
                // Save last signout time
                Hawk.put(LOG_OUT_DATE, System.currentTimeMillis())

                // These steps run in doOnNext, so they happen only when the agent's sign-out
                // emits; an error leaves the timestamp, analytics and preferences as they were.
                analyticsHandler.reset()

                PreferenceRepositoryImpl(application.applicationContext).clear()

                // Published after the preferences are cleared, so observers reacting synchronously
                // to false see the cleared state.
                isLoggedIn.onNext(false)
            }

    fun onDeleteUser() {
        signOutService.onDeleteUser()
    }

    /**
     * Clears the last email in both places and deletes the sign-out time, so the next sign-in with
     * any email skips the 24-hour lockout.
     */
    fun onAccountDeleted() {
        lockoutStore.edit().putString(LAST_EMAIL, null).apply()
        authenticationAgent.lastEmail = null
        Hawk.delete(LOG_OUT_DATE)
    }

    fun getAuthenticationClientId(): String {
        return authenticationAgent.clientId
    }

    /**
     * Casts the application to MobilePanelBaseApplication, so any other Application type throws
     * ClassCastException. The error goes to the session monitor as a device-revoked event.
     */
    fun requestForcedLogout(error: ApiError) {
        (application as MobilePanelBaseApplication).sessionMonitor.emitDeviceRevoked(error)
    }

    /**
     * Deferred so the metadata lookup runs at subscription rather than when this method is called.
     */
    fun getAnalyticsMeta(): Observable<AnalyticsMetadataLoader.Metadata> =
        Observable.defer { Observable.just(getAnalyticsMetadata()) }

    /**
     * Uses profileObservable as the profile step and filterOutMinTimeAuthError as the error
     * filter, so sign-in passes the lockout check and device verification. isLoggedIn turns true
     * on each result the agent emits.
     */
    fun signIn(activity: Activity, email: String?): Observable<AuthenticationResult> =
        authenticationAgent
            .signIn(AuthInput(activity)
                .withApp(REWARDS)
                .withEmail(email)
                .withProfileObservableProvider(this::profileObservable)
                .withErrorFilter(this::filterOutMinTimeAuthError)
            )
            .doOnNext { isLoggedIn.onNext(true) }

    /**
     * Same setup as signIn but with no email given to the agent, so the profile step's lockout
     * check uses whatever email the agent's profile carries.
     */
    fun signUp(activity: Activity): Observable<AuthenticationResult> =
        authenticationAgent
            .signUp(AuthInput(activity)
                .withApp(REWARDS)
                .withProfileObservableProvider(this::profileObservable)
                .withErrorFilter(this::filterOutMinTimeAuthError)
            )
            .doOnNext { isLoggedIn.onNext(true) }

    /**
     * Deferred so getDevice, which may have to build the device with blocking calls, runs at
     * subscription time on the subscriber's thread.
     */
    fun updateDeviceData(): Observable<Boolean> =
        Observable.defer { updateDevice(getDevice()) }

    /**
     * Only forwards the operator name to analytics as the payment provider.
     */
    fun setSIMOperatorName(operatorName: String) {
        analyticsHandler.setPaymentProvider(operatorName)
    }

    val lastAuthType: IdentityProvider get() = authenticationAgent.lastAuthType

    /*
     * ******************** API Services functions ********************
     */
    override fun getIntegrityToken(): Observable<IntegrityTokenConfig> =
        userService.getIntegrityToken()

    /**
     * Each emitted profile updates analytics user properties, but only when updatePeopleProperties
     * is true.
     */
    override fun getUserProfile(
        supportsPlan: Boolean,
        updatePeopleProperties: Boolean,
    ): Observable<UserData> =
        userService.getUserProfile(supportsPlan).doOnNext { userProfile ->
            if (updatePeopleProperties) analyticsHandler.updateUserProfile(userProfile)
        }

    /**
     * Each emitted balance also updates the analytics balance properties.
     */
    override fun getBalance(refresh: Boolean): Observable<UserBalance> =
        userService.getBalance(refresh).doOnNext { analyticsHandler.updateBalanceProperties(it) }

    /**
     * Emits the re-read profile rather than the update response. Only supportsPlan is passed, so
     * updatePeopleProperties takes the interface's default.
     */
    override fun updateUserProfile(profile: UserData): Observable<UserData> {
        return userService.updateUserProfile(profile).applySchedulers().flatMap {
            getUserProfile(
                true
            )
        }
    }

    override fun updateUserGeoState(geoState: UserGeoState): Observable<UserData> =
        userService.updateUserGeoState(geoState)

    override fun deleteAccount(email: String): Observable<Boolean> =
        userService.deleteAccount(email)

    override fun updateDevice(device: Device): Observable<Boolean> =
        userService.updateDevice(device)

    override fun getSurveyHomePageData(
        pushAllowed: Boolean,
        integrityToken: String
    ): Observable<SurveyHomePageResponse> {
        // Runs when this method is called, before the request is subscribed, so analytics records
        // the push setting even if the request never runs.
        analyticsHandler.setPushNotificationsEnabled(pushAllowed)
        return surveyHomePageService.getSurveyHomePageData(pushAllowed, integrityToken)
    }

    override fun dismissMessage(messageId: String): Observable<Boolean> =
        surveyHomePageService.dismissMessage(messageId)

    override fun getInternalSurveyMetaData(externalSurveyId: Int): Observable<InternalSurveyMetaData> =
        surveyTakingProvider.getInternalSurveyMetaData(externalSurveyId)

    override fun startInternalSurvey(
        surveyId: Int,
        recaptchaToken: String,
    ): Observable<SmRewardsSurvey> = surveyTakingProvider.startInternalSurvey(surveyId, recaptchaToken)

    override fun finishInternalSurvey(
        survey: SmRewardsSurvey,
        response: SurveyResponse,
    ): Observable<SurveyFinishedResponse> = surveyTakingProvider.finishInternalSurvey(survey, response)

    override fun rejectSurvey(surveyId: Int): Observable<SurveyRejectionResponse> =
        surveyTakingProvider.rejectSurvey(surveyId)

    override fun getConfiguration(
        refresh: Boolean,
        configNames: String?
    ): Observable<Configuration> = configurationService.getConfiguration(refresh, configNames)

    override fun getProfilerProgress(): Observable<ProfilerProgress> =
        profilerService.getProfilerProgress()

    override fun getCoreQuestions(): Observable<List<ProfilerQuestion>> =
        profilerService.getCoreQuestions()

    override fun getPreviousAnswers(): Observable<List<ProfilerAnswer>> =
        profilerService.getPreviousAnswers()

    override fun getAnsweredQuestions(): Observable<List<ProfilerQuestion>> =
        profilerService.getAnsweredQuestions()

    override fun submitProfilerAnswers(answers: List<ProfilerAnswer>): Observable<ProfilerAnswerResponse> =
        profilerService.submitProfilerAnswers(answers)

    override fun getAdvancedProfile(): Observable<AdvancedProfile> =
        profilerService.getAdvancedProfile()

    override fun getCalvaraOnBoardingContent(): Observable<CalvaraOnBoarding> =
        payoutService.getCalvaraOnBoardingContent()

    override fun getCalvaraSessionStart(): Observable<CalvaraSessionStart> =
        payoutService.getCalvaraSessionStart()

    override fun getPayoutOptions(): Observable<List<PayoutOption>> =
        payoutService.getPayoutOptions()

    override fun getPayoutOption(id: Int, withVC: Boolean): Observable<PayoutOption> =
        payoutService.getPayoutOption(id, withVC)

    override fun getCharitiesByCategory(): Observable<List<CharityCategory>> =
        payoutService.getCharitiesByCategory()

    override fun getPayoutBalance(): Observable<UserBalance> =
        payoutService.getPayoutBalance()

    override fun requestVerificationCodeText(
        payoutOptionId: String?,
        payoutAmount: String?
    ): Observable<AsyncRetryBooleanResponse> =
        payoutService.requestVerificationCodeText(payoutOptionId, payoutAmount)

    override fun submitVerificationCode(verificationCode: String): Observable<Boolean> =
        payoutService.submitVerificationCode(verificationCode)

    override fun submitCashOutForCharity(): Observable<Boolean> =
        payoutService.submitCashOutForCharity()

    override fun submitCashOutForPayment(): Observable<Boolean> =
        payoutService.submitCashOutForPayment()

    override fun getListOfCharities(): Observable<List<Charity>> {
        return payoutService.getListOfCharities()
    }

    override fun getCharity(id: Int, isVertical: Boolean): Observable<Charity> {
        return payoutService.getCharity(id, isVertical)
    }

    /**
     * Called by profileObservable during both sign-in and sign-up.
     */
    override fun verifyDevice(email: String): Observable<VerifyDevice> =
        deviceVerificationService.verifyDevice(email)

    override fun updatePushToken(token: String): Observable<Boolean> =
        pushTokenService.updatePushToken(token)

    /**
     * On true the emission waits for the forced user read, and a failure of that read fails the
     * whole change.
     */
    override fun changeUsername(email: String, password: String, clientId: String): Observable<Boolean> =
        userService.changeUsername(email, password, clientId)
            // The cached account still holds the old email, so a change reads the account again.
            .flatMap { changed -> if (changed) baseUserService.getUser(true).map { changed } else Observable.just(changed) }.applySchedulers()

    override fun changePassword(
        newPassword: String,
        oldPassword: String,
        email: String,
        clientId: String
    ): Observable<Boolean> = passwordService.changePassword(newPassword, oldPassword, email, clientId)

    override fun forgotPassword(email: String): Observable<Boolean> =
        userService.forgotPassword(email)

    companion object {
        // Key in lockoutStore for an email still waiting to be migrated into the authentication
        // agent.
        const val LAST_EMAIL = "last_email_key"
        // Hawk key for the last sign-out time in epoch milliseconds, written by signOut, read by
        // the lockout check and deleted by onAccountDeleted.
        const val LOG_OUT_DATE = "log_out_date"

        const val REWARDS = "rewards"

        // Status code of the lockout error built in assertSignInTimeLimit and matched by
        // filterOutMinTimeAuthError.
        const val STATUS_CODE_DEVICE_LOCKED_POLICY = 120001

        // Held in the companion, so one subject is shared by all instances; it starts false.
        val inMaintenanceMode: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    }
}
