/*
 * Shows the review step of verification. A ProfileRepository wraps the app client, and together
 * with the verification preference it feeds a ReviewVerificationDetailsViewModel that drives the
 * Compose screen. The analytics handler goes to the screen directly, not through the view model.
 */
package com.calrelor.mpa.flow.verification.reviewDetails

import android.content.Context
import android.content.Intent

import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider

import app.verification.ProfileRepository
import app.verification.ReviewVerificationDetailsViewModel
import app.verification.ReviewVerificationDetailsViewModelFactory

import com.calrelor.mpa.shared.BaseActivity

import unnamed.ReviewVerificationDetailsScreen

class ReviewVerificationDetailsActivity : BaseActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ReviewVerificationDetailsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)

        // A new repository is built on every onCreate. If a view model already exists,
        // ViewModelProvider returns it and it keeps the repository it was first given.
        val repository = ProfileRepository(mobilePanelApp.client)
        // The factory's arguments are the repository first, then the preference.
        val vmFactory = ReviewVerificationDetailsViewModelFactory(repository, mobilePanelApp.verificationPreference)
        val viewModel = ViewModelProvider(this, vmFactory)
            .get(ReviewVerificationDetailsViewModel::class.java)

        setContent {
            ReviewVerificationDetailsScreen(viewModel = viewModel, analyticsHandler = mobilePanelApp.analyticsHandler)
        }
    }
}
