/*
 * Sends app analytics events to Mixpanel and keeps the user's identity in step across Mixpanel,
 * Firebase Analytics and Crashlytics. Each public track method builds typed AnalyticsProperty
 * values and passes them through sendEvent to the private track. That method updates the current
 * and previous screen names, merges in per-event super properties from buildSuperProperties, and
 * calls Mixpanel trackMap. Profile methods write Mixpanel people properties directly, by setting,
 * incrementing or setting once, and most money-like integers are divided by 100.
 * Notification-opened methods record a mark in PushPreferences, and isNotificationSession reads
 * that mark again for every event.
 */
package com.calrelor.mpa.shared.handlers

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.calrelor.mpa.data.models.SmRewardsSurvey
import com.calrelor.mpa.data.models.SurveySubmissionError
import com.calrelor.mpa.data.models.SurveyType
import com.calrelor.mpa.data.models.UserBalance
import com.calrelor.mpa.data.models.UserData
import app.logging.Logger2 as Logger
import app.survey3.PushPreferences
import app.quality.BadQualityData
import quality.CopyPasteState
import app.quality.QualityAction
import app.tracking.Analytics
import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsProperty
import app.tracking.AnalyticsScreen
import app.tracking.ErrorMessage
import app.tracking.Payload
import app.tracking.ProfileType
import app.tracking.Status
import java.util.Date

/**
 * preferenceAccessor is read on every event to compute the notification-session flag, and it is
 * written by the two notification-opened trackers.
 */
class AnalyticsTracker(
    context: Context,
    private var preferenceAccessor: PushPreferences
) {
    /**
     * All events and people-profile writes in this class go through this one Mixpanel client.
     */
    private val mixpanel: MixpanelAPI = Analytics.Instance.getClient(context)
    /**
     * Firebase Analytics is used only to set the user id in updateUserProfile.
     */
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * 1000 * 60 * 60 = 3,600,000 ms, which is one hour, and it fits in Int arithmetic before
     * widening to Long.
     */
    private val notificationSessionThresholdMillis: Long = 1000 * 60 * 60

    /**
     * Both names start empty, so events sent before any non-null screen report empty strings, and
     * only track changes them.
     */
    private var previousScreenName: String = ""
    private var currentScreenName: String = ""

    /**
     * The map is rebuilt for each event, so the notification flag is judged at send time. track
     * then writes event properties into this map, so an event property with the same key overrides
     * these values.
     */
    private fun buildSuperProperties(): MutableMap<String, Any> = kotlin.run {
        val map = mutableMapOf<String, Any>()
        map.putAll(SessionProperty.NotificationSessionProperty().toPropertyMap(isNotificationSession()))
        map.putAll(SessionProperty.ScreenNameProperty().toPropertyMap(currentScreenName))
        map.putAll(SessionProperty.PreviousScreenNameProperty().toPropertyMap(previousScreenName))
        map
    }

    /**
     * Order matters because offline wins over any code, so offline with 404 gives Offline.
     * Otherwise 404 gives ClientIssue and 0 gives ClientIssue. A code of 503 gives ServicesDown,
     * and so does a null code, because it matches neither the range nor 0.
     */
    private fun resolveErrorCategory(error: SurveySubmissionError): ResubmitSurvey.ResubmitReason {
        return when {
            error.offline -> ResubmitSurvey.ResubmitReason.Offline()
            error.errorCode in 400..499 -> ResubmitSurvey.ResubmitReason.ClientIssue()
            error.errorCode == 0 -> ResubmitSurvey.ResubmitReason.ClientIssue()
            else -> ResubmitSurvey.ResubmitReason.ServicesDown()
        }
    }

    /**
     * The stored mark is compared against System.currentTimeMillis, so it is treated as epoch
     * milliseconds.
     */
    fun isNotificationSession(): Boolean {
        val notificationLastOpened = preferenceAccessor.getLastNotificationOpened()
        // A stored value of 0 or below means no open was recorded, which forces false even though
        // the time difference would be huge.
        val isPastNotification = notificationLastOpened > 0
        val notificationOpenedTimeAgo = System.currentTimeMillis() - notificationLastOpened

        // If the notification was opened 30 minutes ago, the difference is 1,800,000, which is
        // below 3,600,000, so the result is true. At 61 minutes the difference is 3,660,000, so
        // the result is false.
        return if (isPastNotification && notificationOpenedTimeAgo < notificationSessionThresholdMillis) {
            Logger.v("Current time versus notification opened time falls within notification session threshold.")
            true
        } else {
            Logger.v("Session does not qualify as a notification session.")
            false
        }
    }

    /**
     * This is the single place where events reach Mixpanel, and sendEvent is its only caller.
     */
    private fun track(
        name: AnalyticsEvent,
        screen: AnalyticsScreen?,
        throwable: Throwable,
        vararg props: AnalyticsProperty
    ) {
        // Names shift only on a real change, so repeated events on the same screen keep the true
        // previous screen. A null screen leaves both names as they are.
        if (screen != null && screen.name != currentScreenName) {
            previousScreenName = currentScreenName
            currentScreenName = screen.name
        }
        // Super properties are built after the screen update, so this event already carries the
        // new Screen Name and the old one as Previous Screen Name.
        val properties = buildSuperProperties()
        // A later prop with the same key overwrites an earlier one and any super property.
        for (prop in props) {
            properties[prop.key] = prop.value
        }
        mixpanel.trackMap(name.title, properties)
    }

    fun trackSurveyResubmit(
        surveyTaskId: Int,
        action: ResubmitSurvey.ResubmitAction,
        resubmitReason: SurveySubmissionError,
        retryAttempt: Int
    ) {
        // The array is a var because += builds a new, larger array rather than growing this one.
        var list = arrayOf<AnalyticsProperty>(
            action,
            resolveErrorCategory(resubmitReason),
            ResubmitSurvey.SurveyTaskId(surveyTaskId.toString()),
            ResubmitSurvey.RetryAttempt(retryAttempt)
        )

        // The optional code and message are added only when they are non-null, so the event
        // carries four to six properties.
        resubmitReason.errorCode?.let {
            list += ResubmitSurvey.ErrorCode(it)
        }
        resubmitReason.errorMessage?.let {
            list += ResubmitSurvey.ErrorMessage(it)
        }
        // The first argument is the event and the second the screen, so this call also moves the
        // current screen name.
        sendEvent(
            ResubmitSurvey.ResubmitScreen,
            ResubmitSurvey.ResubmitSurveyEvent.ResubmitSurveyTap(),
            *list
        )
    }

    fun trackSurveyActionTaken(
        userId: Int,
        surveyId: String,
        reward: Int,
        timeSpent: Int,
        surveyLength: Int,
        surveyType: SurveyType,
        actionType: SurveyTakingEvent.TakingStatusBase,
        screen: AnalyticsScreen?
    ) {
        // The reward is converted to Float without dividing by 100, unlike the profile totals.
        sendEvent(
            SurveyTakingEvent.TakingExperienceDefault,
            screen,
            SurveyTakingEvent.SurveyPageBase.SurveyPageViewed(),
            SurveyTakingEvent.RewardAmountProperty(
                reward.toFloat()
            ),
            SurveyTakingEvent.LengthOfInterviewProperty(timeSpent),
            SurveyTakingEvent.SurveyLengthProperty(surveyLength),
            actionType,
            SurveyTakingEvent.SurveyTypeTakingEvent(surveyType.toJson()),
            SurveyTakingEvent.SurveyTaskIdTakingEvent(userId.toString()),
            SurveyTakingEvent.SurveyIdTakingEvent(surveyId)
        )
    }
    /**
     * Each of the four verify helpers sends only an event and a screen with no extra properties,
     * so each one changes the current screen name.
     */
    fun trackVerifyFailedReviewInfo( ) =  sendEvent(
        VerifyFailedReviewInfo.VerifyFailedReviewInfoDefault,
        VerifyFailedReviewInfo.VerifyFailedReviewInfoStep.VerifyFailedReviewInfoFailureScreen(),
    )
    fun trackReverifyInfoUpdate( ) =  sendEvent(
        ReverifyInfoUpdate.ReverifyInfoUpdateDefault,
        ReverifyInfoUpdate.ReverifyInfoUpdateStep.ReverifyInfoUpdateReviewScreen(),
    )
    fun trackVerifySuccessStartSurvey( ) =  sendEvent(
        VerifySuccessStartSurvey.VerifySuccessStartSurveyDefault,
        VerifySuccessStartSurvey.VerifySuccessStartSurveyStep.VerifySuccessStartSurveySuccessScreen(),
    )
    fun trackVerifyAccount( ) =  sendEvent(
        VerifyAccount.VerifyAccountDefault,
        VerifyAccount.VerifyAccountStep.VerifyAccountInitScreen(),
    )
    fun trackExperimentProperty(
        isExperimentProperty: VerifyAccountNext.ExperimentFlag
    ) {
        // The flag passed in is the only event property besides the super properties.
        sendEvent(
            VerifyAccountNext.UnspecifiedNext,
            VerifyAccountNext.ScreenEvent.VerificationDetailsScreen(),
            isExperimentProperty
        )
    }
    fun trackStatusProperty(
        statusProperty: VerifyAccountPhoneNumber.PhoneStatus
    ) {
        sendEvent(
            VerifyAccountPhoneNumber.UnspecifiedPhone,
            VerifyAccountPhoneNumber.PhoneNumberScreen.EnterPhoneNumberScreen(),
            statusProperty
        )
    }
    fun trackStatusAndAction(
        statusProperty: VerifyAccountVerifyCode.VerifyCodeStatus,
        actionType: VerifyAccountVerifyCode.VerifyCodeAction
    ) {
        // Status and action are sent together under the verification-code screen.
        sendEvent(
            VerifyAccountVerifyCode.UnspecifiedVerify,
            VerifyAccountVerifyCode.VerifyCodeScreen.EnterVerificationCodeScreen(),
            statusProperty,
            actionType
        )
    }

    fun setPaymentProvider(providername: String) {
        // The provider name is stored under the SIM operator key and overwrites the previous
        // value.
        mixpanel.people.set(UserProperty.SimOperatorProperty().key, providername)
    }

    fun updateBalanceProperties(balance: UserBalance) {
        // Each balance field is divided by 100.0 as a Double, so 1250 becomes 12.5. Because setMap
        // overwrites, these values replace totals that trackPayout or trackSurveyCompletion built
        // up by increments.
        mixpanel.people.setMap(UserProperty.CurrentCreditsProperty().toPropertyMap2((balance.currentBalance.toDouble() / 100.0)))
        mixpanel.people.setMap(UserProperty.TotalDonationMatchedProperty().toPropertyMap2((balance.totalMatched.toDouble() / 100.0)))
        mixpanel.people.setMap(UserProperty.TotalDonationToCharityProperty().toPropertyMap2((balance.lifetimeDonations.toDouble() / 100.0)))
        mixpanel.people.setMap(UserProperty.TotalRewardsToAmazonProperty().toPropertyMap2(balance.lifetimePayouts.toDouble() / 100.0))

    }

    /**
     * The Boolean is stored as is and overwrites the previous value.
     */
    fun setPushNotificationsEnabled(enabled: Boolean) = mixpanel.people.setMap(UserProperty.PushNotificationsEnabledProperty().toPropertyMap2(enabled))

    /**
     * The same id is used for both the event stream and the people profile, so events and profile
     * updates attach to one user.
     */
    fun identifyUser(userProfile: UserData) {
        Logger.v("Associating ${userProfile.userId} as the Mixpanel distinct id")
        mixpanel.identify(userProfile.userId)
        mixpanel.people.identify(userProfile.userId)

    }
    fun updateUserProfile(userProfile: UserData) {
        // Id-related work runs only for a non-null, non-empty userId, which is why the !! below
        // cannot throw.
        if (!userProfile.userId.isNullOrEmpty()) {
            identifyUser(userProfile)
            mixpanel.people.set(UserProperty.SmUserIdProperty().key, userProfile.userId)
            // The id is registered as a super property, so every later event carries it until
            // reset.
            mixpanel.registerSuperPropertiesMap(UserProperty.SmUserIdProperty().toPropertyMap2(userProfile.userId!!))
            firebaseAnalytics.setUserId(userProfile.userId)
            FirebaseCrashlytics.getInstance().setUserId(userProfile.userId!!)
        }
        // The steps from here on run even when no user id is present.
        mixpanel.people.setMap(UserProperty.OsProperty().toPropertyMap2("Android"))
        // Set-once writes keep the first date ever stored, so later profile updates leave First
        // Session Date and Sign Up Date unchanged.
        mixpanel.people.setOnce(UserProperty.FirstSessionDateProperty().key, Date())
        mixpanel.people.setOnceMap(UserProperty.SignUpDateProperty().toPropertyMap2(Date()))
        // The runtime class simple name is stored, so a Charity payout method is recorded as
        // "Charity".
        mixpanel.people.set(
            UserProperty.RewardChoiceProperty().key,
            userProfile.payoutMethod::class.java.simpleName
        )
        // The reward method is registered as a super property, so every later event carries it as
        // well.
        mixpanel.registerSuperPropertiesMap(
            SessionProperty.RewardMethodProperty().toPropertyMap(
                userProfile.payoutMethod::class.java.simpleName
            )
        )
        // The set-once value of false is later overwritten with true by updateCreditsEarned. After
        // that, this set-once call leaves it true.
        mixpanel.people
            .setOnceMap(UserProperty.CoreProfilerCompleteProperty().toPropertyMap2(false))
        // The AB test groups property is skipped when the groups are null.
        userProfile.abTestGroups?.let {
            mixpanel.people.setMap(UserProperty.ABTestGroupsProperty().toPropertyMap2(it))
        }
    }

    /**
     * This clears the Mixpanel identity and registered super properties, but not the screen names
     * held here or the notification mark.
     */
    fun reset() = mixpanel.reset()

    fun trackBadPanelistAction(taskId: Int, action: BadPanelistModalEvent.BadPanelistAction) {
        // The Mixpanel distinct id is read back, and it matches userId once identifyUser has run.
        val userId: String =
            mixpanel.people.distinctId
        sendEvent(
            BadPanelistModalEvent.BadPanelistDefault,
            null,
            action,
            BadPanelistModalEvent.SMUserID(userId),
            BadPanelistModalEvent.SurveyTaskId(taskId.toString())
        )

    }


    fun trackSurveyCompletion(
        userId: Int,
        surveyId: String,
        creditsEarned: Int,
        surveyLength: Int,
        timeSpent: Int,
        surveyType: SurveyType,
        screen: AnalyticsScreen?
    ) {
        // Increments add to the stored totals: one survey, plus creditsEarned / 100 credits, so
        // 250 adds 2.5.
        mixpanel.people.increment(mapOf(UserProperty.TotalSurveysCompletedProperty().key to 1))
        mixpanel.people.increment(
            mapOf(
                UserProperty.TotalCreditsEarnedProperty().key to creditsEarned.toFloat() / 100f
            )
        )
        mixpanel.people.setMap(
            mapOf(
                UserProperty.LastSurveyCompletedProperty().key to Date()
            )
        )
        // The event reward is creditsEarned as a Float with no division, so 250 is sent as 250.0,
        // while the profile total above grew by 2.5.
        sendEvent(
            SurveyCompletedEvent.SurveyCompletedScreen,
            screen,
            SurveyCompletedEvent.SurveyCompletedAction.SurveyCompletedItem(),
            SurveyCompletedEvent.RewardAmount(creditsEarned.toFloat()),
            SurveyCompletedEvent.SurveyLength(surveyLength),
            SurveyCompletedEvent.LengthOfInterview(timeSpent),
            SurveyCompletedEvent.SurveyType(surveyType.toJson()),
            SurveyCompletedEvent.SurveyTaskId(userId.toString()),
            SurveyCompletedEvent.SurveyId(surveyId)
        )
    }

    fun trackCopyPasteAction(action: CopyPasteState) {
        // The when has no else, so it must list every CopyPasteState value, and a new state needs
        // a branch here.
        val launchPaste: CopyPasteBlockEvent.CopyPasteAction = when(action) {
            CopyPasteState.CopyPasteAllowed -> CopyPasteBlockEvent.CopyPasteAction.CopyPasteAllowedState
            CopyPasteState.Enabled -> CopyPasteBlockEvent.CopyPasteAction.CopyPasteEnabledState
            CopyPasteState.Disabled -> CopyPasteBlockEvent.CopyPasteAction.CopyPasteDisabledState
            CopyPasteState.LongPressed -> CopyPasteBlockEvent.CopyPasteAction.CopyPasteLongPressedState
        }
        sendEvent(CopyPasteBlockEvent.CopyPasteDefault, null, launchPaste)
    }

    fun updateCreditsEarned(creditsEarned: Int) {
        // This overwrites the set-once false with true. It then adds creditsEarned / 100 to the
        // total, so 300 adds 3.0.
        mixpanel.people.setMap(
            UserProperty.CoreProfilerCompleteProperty().toPropertyMap2(true)
        )
        mixpanel.people.increment(
            mapOf(
                UserProperty.TotalCreditsEarnedProperty().key to creditsEarned.toFloat() / 100f
            )
        )

    }

    /**
     * This is the public entry point for every tracker here, and passing a null screen leaves the
     * screen names unchanged.
     */
    fun sendEvent(name: AnalyticsEvent, screen: AnalyticsScreen?, vararg properties: AnalyticsProperty) = track(name, screen, Throwable(),*properties)

    /**
     * Each subclass only fixes a people-property key. toPropertyMap2 wraps one value into a
     * single-entry map for setMap, setOnceMap or registerSuperPropertiesMap.
     */
    sealed class UserProperty(val key: String) {
        class SimOperatorProperty : UserProperty(
            key = "SIM operator"
        )

        class OsProperty : UserProperty("OS")

        class SmUserIdProperty : UserProperty("SM UserID")

        class PushNotificationsEnabledProperty : UserProperty("Push Notifications Enabled")

        class FirstSessionDateProperty : UserProperty("First Session Date")

        class CurrentCreditsProperty : UserProperty("Current Credits")
        class RewardChoiceProperty : UserProperty("Reward Choice")

        class TotalDonationMatchedProperty : UserProperty("Total Donation Matched")

        class TotalDonationToCharityProperty : UserProperty("Total Donation (to Charity)")
        class TotalRewardsToAmazonProperty : UserProperty("Total Rewards (to Amazon)")
        class TotalCreditsEarnedProperty : UserProperty("Total Credits Earned")
        class TotalSurveysCompletedProperty : UserProperty("Total Surveys Completed")
        class SignUpDateProperty : UserProperty("Sign Up Date")
        class LastSurveyCompletedProperty : UserProperty("Last Survey Completed")

        class CoreProfilerCompleteProperty : UserProperty("Core Profiler Complete")
        class ABTestGroupsProperty : UserProperty("AB Test Groups")

        fun toPropertyMap2(value: Any) = hashMapOf<String, Any>(key to value)
    }

    /**
     * The key is private, so toPropertyMap is the only way to read it. Three of these properties
     * are rebuilt for every event, and RewardMethod is registered once in updateUserProfile.
     */
    sealed class SessionProperty(private val key: String) {
        class RewardMethodProperty : SessionProperty("Reward Method")
        class NotificationSessionProperty : SessionProperty("Notification Session")

        class ScreenNameProperty : SessionProperty("Screen Name")
        class PreviousScreenNameProperty : SessionProperty("Previous Screen Name")

        fun toPropertyMap(value: Any) = hashMapOf<String, Any>(key to value)
    }

    fun trackUserAction(actionType: UserActionEvent.UserAction) =
        sendEvent(
            UserActionEvent.UserActionDefault,
            null,
            actionType
        )
    fun trackProfileEvent(category: String, profileType: String, notification_id: Int) {
        // The mark is recorded before sendEvent, so buildSuperProperties reads the new mark when
        // computing this event's notification flag.
        preferenceAccessor.markNotificationOpened()
        sendEvent(
            ProfileUpdateOpenedEvent.ProfileUpdateOpenedDefault,
            null,
            ProfileUpdateOpenedEvent.ProfileUpdateCategoryProperty(category),
            ProfileUpdateOpenedEvent.ProfileTypeProperty(profileType),
            ProfileUpdateOpenedEvent.ProfileNotificationIdProperty(notification_id)
        )
    }
    fun trackSurveyNotificationOpened(category: String, surveyType: SurveyType, taskID: Int, notification_id: Int) {
        // As with the profile notification, the mark is recorded first so this event's
        // notification flag reflects it.
        preferenceAccessor.markNotificationOpened()
        sendEvent(
           SurveyNotificationEvent.NotificationOpenedDefault,
            null,
            SurveyNotificationEvent.CategoryProperty(category),
            SurveyNotificationEvent.SurveyTypeProperty(surveyType.toJson()),
            SurveyNotificationEvent.TaskIdProperty(taskID),
            SurveyNotificationEvent.NotificationIdProperty(notification_id)
        )
    }

    fun trackPayout(amount: Int, payoutMethod: UserData.PayoutMethodValue, screen:AnalyticsScreen?) {
        // Only Charity and Payment write anything, and any other payout method produces neither an
        // event nor a profile change.
        when(payoutMethod){
            is UserData.PayoutMethodValue.Charity -> {
                // Charity donations are counted at double the amount.
                val matchedAmount = amount * 2
                // An amount of 500 gives matchedAmount 1000, so the profile grows by 10.0 and the
                // event sends Amount 5.0 and MatchedAmount 10.0.
                mixpanel.people.increment(UserProperty.TotalDonationToCharityProperty().key, matchedAmount / 100.0)
                sendEvent(
                    RewardRedemption.RewardRedemptionDefault,
                    screen,
                    RewardRedemption.RewardRedemptionAction.Redeemed(),
                    RewardRedemption.Amount((amount.toFloat() / 100)),
                    RewardRedemption.MatchedAmount((matchedAmount.toFloat() / 100))
                )
            }

            is UserData.PayoutMethodValue.Payment -> {
                // An amount of 500 adds 5.0 to the profile total, and the event carries the same
                // 5.0 with no matched amount.
                mixpanel.people.increment(UserProperty.TotalRewardsToAmazonProperty().key, amount.toDouble()/100)
                sendEvent(
                    RewardRedemption.RewardRedemptionDefault,
                    screen,
                    RewardRedemption.RewardRedemptionAction.Redeemed(),
                    RewardRedemption.Amount((amount.toFloat() / 100))
                )
            }
            else ->  {}
        }
    }

    fun trackCalvaraOnboardingComplete(source: CalvaraOnboardingComplete.CalvaraOnboardingSource){
        sendEvent(
            CalvaraOnboardingComplete.CalvaraOnboardingCompleteDefault,
            null,
            source
        )
    }
    fun trackCalvaraRedemptionStatus(status: CalvaraRedemptionStatus.CalvaraRedemptionStatusValue){
        // Only the status is sent, under the transaction-complete screen.
        sendEvent(
            CalvaraRedemptionStatus.CalvaraRedemptionStatusDefault,
            CalvaraRedemptionStatus.CalvaraRedemptionStep.CalvaraRedemptionTransactionComplete(),
            status
        )
    }
    fun trackCalvaraRedemptionResult(
        status: CalvaraRedemptionStatus.CalvaraRedemptionStatusValue,
        amount: CalvaraRedemptionStatus.CalvaraRedemptionAmount,
        totalIssued: CalvaraRedemptionStatus.CalvaraRedemptionTotalIssued
    ){
        // The same event and screen as trackCalvaraRedemptionStatus are used, with the amount and
        // total issued added.
        sendEvent(
            CalvaraRedemptionStatus.CalvaraRedemptionStatusDefault,
            CalvaraRedemptionStatus.CalvaraRedemptionStep.CalvaraRedemptionTransactionComplete(),
            status, amount, totalIssued
        )
    }
    fun trackScreenToolTipAction(actionType: ScreenToolTip.ToolTipAction){
        sendEvent(
            ScreenToolTip.UnspecifiedToolTip,
            ScreenToolTip.ToolTipScreen.Default(),
            actionType
        )
    }
    fun trackToolTipAction(actionType: CalvaraToolTip.ToolTipAction){
        sendEvent(
            CalvaraToolTip.UnspecifiedToolTip,
            null,
            actionType
        )
    }
    fun trackRequestError(profileType: String, payLoad: Int, status: Int ,errorMessage: String){
        // This shares the UnspecifiedErrorMessage event with trackRewardsSurveyError but sends a
        // different set of properties.
        sendEvent(
            ErrorMessageEvent.UnspecifiedErrorMessage,
            null,
            ProfileType(profileType),
            Payload(payLoad),
            Status(status),
            ErrorMessage(errorMessage)
        )
    }
    fun trackRecaptchaAction(actionType: RecaptchaEvent.RecaptchaAction){
        sendEvent(
            RecaptchaEvent.RecaptchaDefault,
            null,
            actionType
        )
    }
    fun trackRecaptchaError(actionType: RecaptchaEvent.RecaptchaAction, errorCode: String, errorMessage: String){
        // This is the same event as trackRecaptchaAction, with the error code and message added.
        sendEvent(
            RecaptchaEvent.RecaptchaDefault,
            null,
            actionType,
            RecaptchaEvent.RecaptchaErrorCode(errorCode),
            RecaptchaEvent.RecaptchaErrorMessage(errorMessage)
        )
    }

    fun trackRewardsSurveyAction(survey: SmRewardsSurvey, data: BadQualityData, action: QualityAction) {
        // Each QualityAction maps to one modal action, and the when must cover every value. If the
        // distinct id is null, the user id falls back to a single space.
        sendEvent(
            ResponseQualityModal.ResponseQualityModalScreen,
            null, when (action) {
                QualityAction.ShowUi -> ResponseQualityModal.ResponseQualityModalAction.ViewedAction
                QualityAction.AcceptRetake -> ResponseQualityModal.ResponseQualityModalAction.TappedYes
                QualityAction.DeclineRetake -> ResponseQualityModal.ResponseQualityModalAction.TappedNo
                QualityAction.Acknowledge -> ResponseQualityModal.ResponseQualityModalAction.ViolatedNotShown
            },
            ResponseQualityModal.TimeSpent(data.timeSpent),
            ResponseQualityModal.RequiredTimeSpent(data.requiredTimeSpent),
            ResponseQualityModal.NumberOfWords(data.numberOfWords),
            ResponseQualityModal.SMUserID(mixpanel?.people?.distinctId ?: " "),
            SurveyIdEvent(survey.id),
            SurveyTaskIdEvent(survey.surveyTaskId.toString()),
            ResponseQualityModal.VideosOnPage(data.videosOnPage),
            ResponseQualityModal.VideoViewedCount(data.videoViewedCount),
            ResponseQualityModal.ViolationTypes(data.violationTypes)
        )
    }

    fun trackRewardsSurveyError(surveyType: SurveyType,
                                msgType: Int,
                                errorMsgType: Int,
                                errorCodeType: Int,
                                errorMessage: String
    ) {
        sendEvent(
            ErrorMessageEvent.UnspecifiedErrorMessage,
            null,
            ErrorMessageEvent.SurveyTypeBase(surveyType.toJson()),
            ErrorMessageEvent.MessageTypeProperty(msgType),
            ErrorMessageEvent.ErrorMessageTypeProperty(errorMsgType),
            ErrorMessageEvent.ErrorCodeProperty(errorCodeType),
            ErrorMessageEvent.ErrorMessageProperty(errorMessage)
        )
    }

    companion object {
        private val ignoredFileNames = hashSetOf(
            "BaseViewModelFragment.kt",
            "BaseViewModelToolbarFragment.kt",
            "ProfilerAnalytics.kt",
            ""
        )
    }

}
