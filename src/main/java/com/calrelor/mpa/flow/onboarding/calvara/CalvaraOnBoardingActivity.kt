/*
 * Shows a paged onboarding screen built from JSON that arrives in the launching intent.
 * createIntent packs the JSON and a source string as extras, and onCreate reads them back: Gson
 * parses the JSON into CalvaraOnBoarding, and the source string is mapped to an analytics source
 * value. The parsed pages are handed to ViewPagerScreen as Compose content. Its got-it callback
 * cancels the unique work named "CalvaraNotificationWorker" and then reports completion with the
 * mapped source.
 */
package com.calrelor.mpa.flow.onboarding.calvara

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.compose.setContent
import com.calrelor.mpa.data.models.CalvaraOnBoarding
import com.calrelor.mpa.shared.BaseActivity
import com.calrelor.mpa.shared.handlers.CalvaraOnboardingComplete
import app.ui.tooltip.ViewPagerScreen

class CalvaraOnBoardingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra must parse into a CalvaraOnBoarding; a null result or any other type makes
        // this cast throw.
        val calvaraOnBoarding = com.google.gson.Gson().fromJson(
            intent.getStringExtra(EXTRA_DATA), CalvaraOnBoarding::class.java
        ) as CalvaraOnBoarding

        // Only the exact string "app_launch" maps to the app-launch source. Any other value,
        // including "push" or a missing extra (null), is reported as push notifications.
        val source = when (intent.getStringExtra(EXTRA_SOURCE)) {
            "app_launch" -> CalvaraOnboardingComplete.CalvaraOnboardingSource.CalvaraOnboardingSourceAppLaunch
            else -> CalvaraOnboardingComplete.CalvaraOnboardingSource.CalvaraOnboardingSourcePushNotifications
        }
        // The lambda captures the parsed pages and the source from onCreate, so a tap on got-it
        // cancels the unique work by name first and only then tracks completion.
        setContent(
            content = {
                val data = calvaraOnBoarding.data
                val preferences = mobilePanelApp.calvaraPreference
                ViewPagerScreen(
                    pages = data,
                    calvaraPreference = preferences,
                    onGotItClick = {
                        androidx.work.WorkManager.getInstance(this).cancelUniqueWork("CalvaraNotificationWorker")
                        mobilePanelApp.analyticsHandler.trackCalvaraOnboardingComplete(source)

                    })
            })
    }

    // The back key is swallowed so the onboarding cannot be dismissed
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true marks the back event as handled, so super never receives it; every other
        // key goes through the default handling.
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    companion object {
        /**
         * These keys are private, so callers must build the intent through createIntent for
         * onCreate to find its extras.
         */
        private const val EXTRA_DATA = "pz_ob_data"
        private const val EXTRA_SOURCE = "source"

        /**
         * jsonData must be JSON that Gson can turn into a CalvaraOnBoarding, or onCreate fails.
         * Passing "app_launch" as source selects the app-launch analytics value.
         */
        fun createIntent(
            context: Context,
            jsonData: String,
            source: String
        ) = Intent(
            context,
            CalvaraOnBoardingActivity::class.java
        ).apply {
            putExtra(EXTRA_DATA, jsonData)
            putExtra(EXTRA_SOURCE, source)
        }
    }
}
