/*
 * Startup screen that stores data from an opening push notification and then routes to the first
 * real screen. onCreate parses the push extras before it builds a StartupRouter from the app
 * client and preferences, and onNewIntent parses later intents the same way. Each resume
 * subscribes to the router's lifecycle stream and then calls reset(), and each pause clears that
 * subscription. When a Styled state names a known destination, the matching activity starts and
 * this one finishes.
 */
package com.calrelor.mpa.core

import io.reactivex.disposables.CompositeDisposable
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.calrelor.mpa.core.StartupRouter.StartupDestination
import com.calrelor.mpa.data.models.SurveyType
import com.calrelor.mpa.flow.authentication.SignInOptionsActivity
import com.calrelor.mpa.flow.onboarding.WelcomeActivity
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import com.calrelor.mpa.flow.verification.intro.VerificationIntroActivity
import com.calrelor.mpa.flow.verification.successFailure.VerificationSuccessFailureActivity
import com.calrelor.mpa.shared.BaseActivity
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.rewards.R
import app.logging.Logger2
import notification.NotificationType
import app.ext.disposeBy
import app.survey3.PresentationState
import app.survey3.ProfileState

class SplashActivity : BaseActivity() {
    /**
     * It is assigned in onCreate, which always runs before the onResume that first reads it.
     */
    lateinit var viewModel: StartupRouter
    private val disposeBag = CompositeDisposable()

    private fun applyDeviceQuirks() {
        try {
            // The result of the model check is not used
            if (Build.BRAND.startsWith("Google", true)) {
                Build.MODEL.equals("Pixel 4", true)
            }
        } catch (e: Throwable) {
            Logger2.logThrowable(e)
        }
    }

    private fun handlePushIntent(intent: Intent?) {
        if (intent == null)
            return

        // Intents without an sm.subtype string extra carry no push data and are ignored.
        val pushSubtype = intent.getStringExtra("sm.subtype") ?: return
       when(pushSubtype) {
           "new_survey_available" -> {
               // Missing ids default to 0, while non-numeric ids throw NumberFormatException and
               // leave state null. For example, task id "42" with no notification id gives
               // profileId 42 and code 0.
               val state = try{
                   ProfileState.ProfileIdState(
                           profileId = intent.getStringExtra("sm.survey_task_id")?.toInt() ?: 0,
                           code = intent.getStringExtra("sm.notification_id")?.toInt() ?: 0
                   )
               }catch (nfe: NumberFormatException){
                   Logger2.logException(nfe, "Exception is parsing InternalSurvey pushNotification data")
                   null
               }
               if(state != null){
                   Logger2.debug("Notification:: Saving Pushed survey")
                   // This is saved without condition, unlike the profile case below, which gives
                   // way to a stored survey.
                   mobilePanelApp.preferenceAccessor.savePushedSurveyData(state)
               }else{
                   Logger2.error("Notification:: Unable to save the survey as parsed data is null")
               }
               // The analytics event fires even when parsing failed and reports 0 for any id that
               // could not be read.
               mobilePanelApp.analyticsHandler.trackSurveyNotificationOpened(pushSubtype, SurveyType.CalreLor(), state?.profileId ?: 0, state?.code ?: 0)
           }
           "update_profile" -> {
               // A missing profile type reaches fromId as -1. An IllegalStateException thrown
               // while building the state is caught the same way as a bad number.
               val profileTypeState = try {
                   ProfileState.ProfileTypeState(
                           profileType =  NotificationType.fromId(intent.getStringExtra("sm.profile_type")?.toInt() ?: -1),
                           code = intent.getStringExtra("sm.notification_id")?.toInt() ?: 0
                   )
               } catch (nfe: NumberFormatException) {
                   Logger2.logException(nfe, "Exception is parsing ProfileSurvey pushNotification data")
                   null
               } catch (ise: IllegalStateException) {
                   Logger2.logException(ise, "Exception is parsing ProfileSurvey pushNotification data")
                   null
               }
               val mp4Survey = mobilePanelApp.preferenceAccessor.getPushedSurveyData()
               // A stored ProfileIdState takes precedence, so the profile update is not saved and
               // the pending survey push stays in place.
               if (mp4Survey is ProfileState.ProfileIdState) {
                   Logger2.debug("Notification:: Discarding the push Notification as there is a saved survey")
               } else {
                   Logger2.debug("Notification:: Saving Update Profile ")
                   if(profileTypeState != null) {
                       Logger2.debug("Notification:: Saving UpdateProfile notification")
                       mobilePanelApp.preferenceAccessor.savePushedSurveyData(profileTypeState)
                   } else{
                       Logger2.error("Notification:: Unable to save the UpdateProfile Notification as parsed data is null")
                   }
               }
               // Tracked in every outcome, with an empty name and code 0 when parsing failed.
               mobilePanelApp.analyticsHandler.trackProfileEvent(pushSubtype, profileTypeState?.profileType?.name ?: "", profileTypeState?.code ?: 0 )
           }

           "sm.calvara.local" -> {
               // The stored value is the subtype string itself. Subtypes other than the three
               // handled here are dropped without logging.
               handleLocalCalvaRa(pushSubtype)
           }
       }
    }

    private fun handleLocalCalvaRa(pushSubtype: String) {
        mobilePanelApp.calvaraPreference.setLocalNotificationData(pushSubtype)
    }

    override fun setupBindings() {
        // Only Styled states navigate. Empty and any other state leave the splash screen showing.
        val disposable = viewModel.lifecycle
            .subscribe(
                { newState ->
                    if(newState is PresentationState.Styled) {
                        val navDestination = newState.value
                        if(navDestination is StartupDestination.WelcomeDestination) {
                            Logger2.debug("Navigating to welcome screen")
                            startActivity(WelcomeActivity.newIntent(context = this))
                            // Calling finish() after each start takes the splash off the back
                            // stack, so Back does not return here.
                            finish()
                        }else if(navDestination is StartupDestination.HomeDestination) {
                            Logger2.debug("Navigating to home screen")
                            startActivity(TabbedNavigationActivity.createIntent(context = this))
                            finish()
                        } else if (navDestination is StartupDestination.SignInDestination) {
                            Logger2.debug("Navigating to sign in screen")
                            startActivity(SignInOptionsActivity.createIntent(context = this))
                            finish()
                        } else if (navDestination is StartupDestination.VerificationInitDestination) {
                            Logger2.debug("Navigating to Verification Init screen")
                            startActivity(VerificationIntroActivity.createIntent(this))
                            finish()
                        } else if (navDestination is StartupDestination.VerificationFailedDestination) {
                            Logger2.debug("Navigating to Verification Failed screen")
                            startActivity(VerificationSuccessFailureActivity.createIntent(this, false))
                            finish()
                        } else{
                            // An unrecognized destination is only logged, so no activity starts
                            // and the splash stays open.
                            Logger2.error("Unknown navigation endpoint")
                        }
                    }else if(newState is PresentationState.Empty){
                        // No navigation for an empty state
                    }
                },
                {}
        )
        // Adding it to disposeBag ties the subscription to the clear in onPause.
        disposable.disposeBy(disposeBag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Push data is stored first, so it is in place before the router, which gets the same
        // preferenceAccessor, is created.
        handlePushIntent(intent)
        setContentView(R.layout.activity_splash)
        viewModel = StartupRouter(mobilePanelApp.client, mobilePanelApp.preferenceAccessor)
        applyDeviceQuirks()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents delivered to a running instance are parsed the same way as the launch intent.
        handlePushIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // clear() disposes the subscription but, unlike dispose(), leaves the bag usable for the
        // next onResume.
        disposeBag.clear()
    }

    override fun onResume() {
        super.onResume()
        // Subscribing before reset() puts the observer in place before the router restarts.
        // Because onPause cleared the previous subscription, only one is live at a time.
        setupBindings()
        viewModel.reset()
    }
}
