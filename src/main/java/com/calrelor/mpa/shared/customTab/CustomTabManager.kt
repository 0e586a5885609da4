/*
 * Opens a URL in a Custom Tabs browser tinted with the app's dark primary color. Each launch
 * builds a new service connection, binds to the browser's service when no client is held yet, and
 * builds the intent with whatever session an earlier connection stored.
 */
package com.calrelor.mpa.shared.customTab

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import com.calrelor.rewards.R

class CustomTabManager : LifecycleObserver {

    private var customTabsClient: CustomTabsClient? = null
    private var customTabsSession: CustomTabsSession? = null
    /**
     * Replaced on every launch; its callback stores the connected client and a new session in the
     * fields above.
     */
    private var serviceConnection: CustomTabsServiceConnection? = null
    private var customTabsIntent: CustomTabsIntent? = null

    /**
     * True when a Custom Tabs browser package is installed.
     */
    fun isCustomTabsAvailable(host: Context): Boolean = CustomTabsClient.getPackageName(host, null) != null

    fun launchCustomTab(context: Context, uri: Uri) {
        val customTabColor = ContextCompat.getColor(context, R.color.colorPrimaryDark)

        serviceConnection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                customTabsClient = client
                // Warmup is requested with no flags before a session is opened.
                customTabsClient?.warmup(0L)
                customTabsSession = customTabsClient?.newSession(null)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                // Clearing the client lets the next launch bind again; the session field keeps its
                // old value.
                customTabsClient = null
            }
        }
        val packageName = CustomTabsClient.getPackageName(context, null)
        val connection = serviceConnection
        // Skips binding when no Custom Tabs package is found or a client is already held.
        if (packageName != null && connection != null && customTabsClient == null) {
            CustomTabsClient.bindCustomTabsService(context.applicationContext, packageName, connection)
        }
        // Binding completes asynchronously, so on the first launch the session here is still null
        // and the tab opens without one.
        val builder = CustomTabsIntent.Builder(customTabsSession)
        builder.enableUrlBarHiding()
        builder.setToolbarColor(customTabColor)
        builder.setShowTitle(true)
        customTabsIntent = builder.build()
        customTabsIntent?.launchUrl(context, uri)
    }
}
