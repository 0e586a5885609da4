/*
 * Shows the verification intro screen. It backs the screen with an OnboardingViewModel built from
 * the app's remote config, client and analytics handler. The intent from createIntent carries no
 * extras, so all state comes from the view model and the app object.
 */
package com.calrelor.mpa.flow.verification.intro

import android.content.Context
import android.content.Intent

import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider

import app.onboarding.OnboardingViewModel
import app.onboarding.OnboardingViewModelFactory
import app.onboarding.VerificationIntroScreen

import com.calrelor.mpa.shared.BaseActivity

class VerificationIntroActivity : BaseActivity() {
    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, VerificationIntroActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)

        // The arguments go to the factory in the order remote config, client, analytics handler.
        val factory =
            OnboardingViewModelFactory(
                mobilePanelApp.remoteConfig,
                mobilePanelApp.client,
                mobilePanelApp.analyticsHandler,
            )
        // On recreation the existing view model is returned and the factory goes unused, so the
        // dependencies captured first stay in effect.
        val onboardingViewModel = ViewModelProvider(this, factory).get(OnboardingViewModel::class.java)

        setContent {
            VerificationIntroScreen(onboardingViewModel)
        }
    }
}
