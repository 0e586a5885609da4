/*
 * Shows the final verification screen, passing it a boolean from the launch intent and the
 * analytics handler. createIntent is the one place that writes that boolean.
 */
package com.calrelor.mpa.flow.verification.successFailure

import android.content.Context
import android.content.Intent

import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat

import com.calrelor.mpa.shared.BaseActivity

import successfailure.VerificationSuccessFailureScreen

class VerificationSuccessFailureActivity : BaseActivity() {
    companion object {
        /**
         * This is the extra key shared by createIntent and onCreate.
         */
        private const val IS_SUCCESS = "is_success"

        fun createIntent(
            context: Context,
            isSuccess: Boolean,
        ): Intent {
            return Intent(context, VerificationSuccessFailureActivity::class.java).apply {
                putExtra(IS_SUCCESS, isSuccess)
            }
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            // A missing extra reads as false, so an intent built without createIntent gives the
            // screen false.
            VerificationSuccessFailureScreen(intent.getBooleanExtra(IS_SUCCESS, false), mobilePanelApp.analyticsHandler)
        }
    }
}
