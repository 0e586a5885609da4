/*
 * Hosts the Compose phone number entry screen. It builds an EnterPhoneViewModel from the app
 * client and hands the screen that view model, the launch intent's extras and the analytics
 * handler. Whatever bundle createIntent copied into the intent travels unchanged to the screen, so
 * the caller and the screen must agree on its keys.
 */
package com.calrelor.mpa.flow.verification.enterPhone

import android.content.Context
import android.content.Intent

import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider

import app.verification.phone.EnterPhoneNumberScreen
import app.verification.phone.EnterPhoneViewModel
import app.verification.phone.EnterPhoneViewModelFactory

import com.calrelor.mpa.shared.BaseActivity

class EnterPhoneNumberActivity : BaseActivity() {

    companion object {

        fun createIntent(
            context: Context,
            extras: android.os.Bundle?
        ): Intent =
            Intent(context, EnterPhoneNumberActivity::class.java).apply {
                // A null bundle yields an intent with no extras, and the screen then receives
                // null.
                if (extras != null) {
                    putExtras(extras)
                }
            }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        val vmFactory = EnterPhoneViewModelFactory(client = mobilePanelApp.client)

        // ViewModelProvider returns the instance already held by this activity's store if there is
        // one. The factory is used only on first creation, so the view model survives
        // configuration changes.
        val enterPhoneViewModel =
            ViewModelProvider(this, vmFactory)
                .get(EnterPhoneViewModel::class.java)

        setContent {
            // intent?.extras may be null when nothing was passed.
            EnterPhoneNumberScreen(
                viewModel = enterPhoneViewModel,
                intentBundle = intent?.extras,
                userSession = mobilePanelApp.analyticsHandler
            )
        }
    }
}
