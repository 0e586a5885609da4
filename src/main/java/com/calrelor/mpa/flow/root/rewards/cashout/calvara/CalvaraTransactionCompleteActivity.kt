/*
 * Shows the outcome of a cashout as a Compose screen, lets the user share the reward and asks for
 * an app review. createIntent packs three extras, and onCreate reads them back under the same
 * keys. onCreate then passes them to CalvaraResultViewModel through a SavedStateHandle built by a
 * custom factory. The screen's share callback records a tracking event and calls shareRewardText.
 * shareRewardText builds a system chooser whose pick is reported to ShareBroadcastReceiver.
 */
package com.calrelor.mpa.flow.root.rewards.cashout.calvara

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.core.app.ShareCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import app.survey3.ReviewRequester
import app.survey3.StoreLinkMessageBuilder
import app.ui.tooltip.CalvaraTransactionStatusScreen
import com.calrelor.mpa.core.MobilePanelApp
import com.calrelor.mpa.shared.BaseActivity
import com.calrelor.mpa.shared.handlers.ShareBroadcastReceiver
import com.calrelor.rewards.R
import app.logging.Logger2
import calvara.CalvaraResultViewModel

class CalvaraTransactionCompleteActivity : BaseActivity() {

    //region Companion Object

    companion object {
        /**
         * The extra keys here must match the keys read in onCreate, or those values arrive as null
         * or false.
         */
        fun createIntent(
            context: Context,
            payload: String,
            transactionStatusSuccess: Boolean,
            userEmail: String
        ): Intent {
            return Intent(context, CalvaraTransactionCompleteActivity::class.java).apply {
                putExtra("payload", payload)
                putExtra("transactionStatusSuccess", transactionStatusSuccess)
                putExtra("userEmail", userEmail)
            }
        }
    }

    //endregion Companion Object

    //region Implementation

    private fun shareRewardText(reward: String, giftCardName: String) {
        // Any exception from building the strings or messages, or from starting the chooser, is
        // caught and logged so the screen stays open.
        runCatching {
            val shareSubject = getString(R.string.redeemShareSubjectEndPage, reward)
            val shareText = getString(R.string.redeemShareTextCalvara, reward, giftCardName)
            val chooserTitle = getString(R.string.shareWithTextEndPage)
            // The result is a pair: first is the default share text for every target, and second
            // is the text given to one specific target through the replacement extras below.
            val messages = StoreLinkMessageBuilder.buildMessage(shareText, mobilePanelApp.preferenceAccessor.getStoreUrls())
            val shareIntent = ShareCompat.IntentBuilder(this)
                .setType("text/plain")
                .setSubject(shareSubject)
                .setText(messages.first)
                .intent

            // The reward source is stored before the chooser opens, so it is set even if the user
            // cancels the share.
            mobilePanelApp.preferenceAccessor.setRewardSource("Calvara")

            // The chooser fires this broadcast to ShareBroadcastReceiver when a target is picked.
            // From Android S on, FLAG_MUTABLE is needed so the system can add the chosen component
            // to the intent. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent
            // across repeated shares.
            val pendingIntent = PendingIntent.getBroadcast(
                this,
                0,
                Intent(this, ShareBroadcastReceiver::class.java),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
            )

            val chooserIntent = Intent.createChooser(shareIntent, chooserTitle, pendingIntent.intentSender)
            val facebookBundle = Bundle().apply {
                putString(Intent.EXTRA_TEXT, messages.second)
            }
            // REPLACEMENT_EXTRAS maps a package name to a bundle that overrides extras for that
            // target only. Here it replaces EXTRA_TEXT with messages.second.
            val extras = Bundle().apply {
                putBundle("com.facebook.katana", facebookBundle)
            }
            chooserIntent.putExtra("android.intent.extra.REPLACEMENT_EXTRAS", extras)
            startActivity(chooserIntent)
        }.onFailure {
            // Having no app that can take text/plain gets its own message; every other failure
            // gets the generic one.
            val msg = if (it is ActivityNotFoundException) {
                getString(R.string.no_app_found_to_share_content)
            } else {
                getString(R.string.unable_to_share_right_now)
            }
            Logger2.logError(msg)
        }
    }

    //endregion Implementation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing payload or email reads as null, and a missing status reads as false, so the
        // screen then shows a failed transaction.
        val payload = intent.getStringExtra("payload")
        val transactionStatusSuccess = intent.getBooleanExtra("transactionStatusSuccess", false)
        val userEmail = intent.getStringExtra("userEmail")

        WindowCompat.setDecorFitsSystemWindows(window, true)
        setContent {

            // viewModel() keeps the instance in the activity's store, so this factory runs only on
            // first creation. Recompositions and configuration changes reuse the same object. The
            // unchecked cast assumes CalvaraResultViewModel is the only class requested.
            val viewModel: CalvaraResultViewModel = viewModel(
                factory = object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return CalvaraResultViewModel(
                            SavedStateHandle(
                                mapOf(
                                    "payload" to payload,
                                    "transactionStatusSuccess" to transactionStatusSuccess,
                                    "userEmail" to userEmail
                                )
                            ),
                            mobilePanelApp.analyticsHandler
                        ) as T
                    }
                }
            )
            // The trailing lambda is the screen's share action: it logs the screen event, then
            // shares the formatted value and gift card name.
            CalvaraTransactionStatusScreen(viewModel = viewModel) {
                viewModel.trackScreen()
                shareRewardText(viewModel.getFormattedValue(), viewModel.getGiftcardName())
            }

            // The Unit key runs this once per composition rather than on each recomposition, so
            // the review request repeats only if the activity is recreated.
            LaunchedEffect(Unit) {
                ReviewRequester.requestReview(this@CalvaraTransactionCompleteActivity)
            }
        }
    }
}
