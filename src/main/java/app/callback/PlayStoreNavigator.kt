/*
 * Opens the Google Play Services store page, trying a market: link for the store app first and an
 * https link second, and reports the outcome to an optional Callback. onDone fires as soon as
 * startActivity returns; onFailed fires only when the web attempt also throws.
 */
package app.callback

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

class PlayStoreNavigator(private val context: Context) {

    companion object {
        private const val GMS_PACKAGE = "com.google.android.gms"
        private const val MARKET_URI = "market://details?id=$GMS_PACKAGE"
        private const val WEB_URI = "https://play.google.com/store/apps/details?id=$GMS_PACKAGE"
    }

    fun openPlayStore(callback: Callback?) {
        try {
            val intent = getMarketIntent()
            context.startActivity(intent)
            callback?.onDone()
        } catch (e: ActivityNotFoundException) {
            openWebStore(callback)
        } catch (e: Exception) {
            Timber.e(e, "PlayServicesNavigation: Failed to open Play Store app via intent")
            openWebStore(callback)
        }
    }

    private fun openWebStore(callback: Callback?) {
        try {
            val intent = getWebIntent()
            context.startActivity(intent)
            callback?.onDone()
        } catch (e: Exception) {
            Timber.e(e)
            callback?.onFailed("Unable to open Play Store. Please update Google Play Services manually.")
        }
    }

    private fun getMarketIntent(): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(MARKET_URI)
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
            // Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    private fun getWebIntent(): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(WEB_URI)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
