/*
 * Hosts the phone-number verification screen in Compose. The caller builds the launch intent with
 * createIntent, which carries the number and any extra bundle. onCreate builds a
 * VerifyPhoneViewModel from the app client, then gets a PhoneVerificationViewModel through a
 * factory that also receives the intent extras and analytics handler. It then hands the number and
 * that view model to VerifyPhoneNumberScreen.
 */
package com.calrelor.mpa.flow.verification.verifyPhone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import com.calrelor.mpa.shared.BaseActivity
import flow.verification.compose.PhoneVerificationViewModel
import flow.verification.compose.PhoneVerificationViewModelFactory
import flow.verification.compose.VerifyPhoneNumberScreen
import flow.verification.compose.VerifyPhoneViewModel

class VerifyPhoneNumberActivity : BaseActivity() {

    companion object {

        private const val EXTRA_PHONE_NUMBER = "phone_number"

        fun createIntent(context: Context, phoneNumber: String, bundle: Bundle?): Intent =
            Intent(context, VerifyPhoneNumberActivity::class.java)
                .apply {
                    putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
                    // putExtras copies every key of the bundle onto the intent after the number is
                    // set, so a "phone_number" key inside the bundle would replace the number
                    // passed in.
                    bundle?.let { extras ->
                        putExtras(extras)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)

        val verifyPhoneViewModel = VerifyPhoneViewModel(mobilePanelApp.client)

        // ViewModelProvider returns the existing instance for this activity when one is retained,
        // for example after rotation, and only asks the factory on first creation.
        val viewModel = ViewModelProvider(
            this, PhoneVerificationViewModelFactory(
                verifyPhoneViewModel,
                intent?.extras,
                mobilePanelApp.analyticsHandler
            )
        )[PhoneVerificationViewModel::class.java]

        setContent {
            // When the phone extra is missing, the content lambda emits nothing and the window
            // stays empty.
            intent.getStringExtra(EXTRA_PHONE_NUMBER)?.let { phoneNumber ->
                VerifyPhoneNumberScreen(phone = phoneNumber, viewModel = viewModel)
            }
        }
    }
}
