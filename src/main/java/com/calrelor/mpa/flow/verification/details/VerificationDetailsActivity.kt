/*
 * Shows a Compose verification details screen edge to edge and passes it a boolean read from the
 * launch intent, along with the app's analytics handler. Callers should build the intent with
 * createIntent so that the flag is set explicitly.
 */
package com.calrelor.mpa.flow.verification.details

import android.content.Context
import android.content.Intent

import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat

import com.calrelor.mpa.shared.BaseActivity

import unnamed.VerificationDetailsScreen

class VerificationDetailsActivity : BaseActivity() {

    companion object {
        /**
         * This is the extra key that both createIntent writes and onCreate reads. Both sides must
         * use this one constant, or the flag is silently lost.
         */
        private const val IS_KYC_EXPERIMENT_ENABLED = "is_kyc_experiment_enabled"

        fun createIntent(
            context: Context,
            isKycExperimentEnabled: Boolean,
        ): Intent {
            return Intent(context, VerificationDetailsActivity::class.java).apply {
                putExtra(IS_KYC_EXPERIMENT_ENABLED, isKycExperimentEnabled)
            }
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing false lets content draw behind the system bars, so the screen has to handle
        // insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            // A missing extra reads as true, so an intent built without createIntent turns
            // phoneFlowEnabled on.
            VerificationDetailsScreen(
                phoneFlowEnabled = intent.getBooleanExtra(IS_KYC_EXPERIMENT_ENABLED, true),
                analyticsHandler = mobilePanelApp.analyticsHandler
            )
        }
    }
}
