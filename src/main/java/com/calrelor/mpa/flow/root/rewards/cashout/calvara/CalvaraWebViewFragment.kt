/*
 * Runs the cashout inside a WebView that loads a bundled HTML asset, with user, session and key
 * values passed as query parameters. The page calls back through a JavaScript object named
 * AndroidConnector. Its success and fail callbacks open CalvaraTransactionCompleteActivity and
 * finish the host activity. CalvaraWebViewClient keeps navigation to bundled assets inside the
 * WebView and hands every other link to an external app.
 */
package com.calrelor.mpa.flow.root.rewards.cashout.calvara

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import animation.BaseFragment
import com.calrelor.mpa.core.ApiKeyStore
import com.calrelor.mpa.data.models.UserData
import com.calrelor.rewards.R
import app.logging.Logger2

class CalvaraWebViewFragment : BaseFragment() {

    //region Properties

    private var userEmail: String = ""

    //endregion Properties

    //region Fragment lifecycle

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val result = inflater.inflate(R.layout.fragment_calvara, container, false)
        val webView = result.findViewById<View>(R.id.web_view) as WebView

        val sessionToken = arguments?.getString("calvaraSessionToken")
        val userProfile: UserData? = arguments?.getParcelable("userProfile")
        val userBalance = arguments?.getInt("userBalance")

        // Kept in a field because the bridge callbacks run later and need it; it is empty when no
        // profile was passed.
        userEmail = userProfile?.email ?: ""

        // Configure the web view, including javascript
        val settings = webView.settings
        // With caching off and the cache and history cleared, each open starts from the asset with
        // no earlier page state.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.allowContentAccess = true
        settings.allowFileAccess = false
        settings.safeBrowsingEnabled = true
        settings.domStorageEnabled = true
        // Blocks any http resource from loading into the page.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        settings.javaScriptEnabled = true

        webView.clearCache(true)
        webView.clearHistory()

        webView.webViewClient = CalvaraWebViewClient()
        // The page script must use this name. Only methods marked @JavascriptInterface are
        // visible, and they run on a WebView thread, not the main thread.
        webView.addJavascriptInterface(CalvaraJsBridge(), "AndroidConnector")

        val apiKey: String? = ApiKeyStore.ApiKeyName.CalvaraApiKey.token
        val partnerId: String? = ApiKeyStore.ApiKeyName.CalvaraPartnerId.token

        // Only the email and session token are percent-encoded. When a value is null, the string
        // template writes the text null into the query.
        webView.loadUrl(
            "file:///android_asset/calvara/calvara.html" +
                    "?environment=${"prod"}" +
                    "&email=${Uri.encode(userProfile?.email)}" +
                    "&user_id=${userProfile?.userId}" +
                    "&country=${"US"}" +
                    "&session_id=${Uri.encode(sessionToken)}" +
                    "&balance=${userBalance}" +
                    "&partner_id=${partnerId}" +
                    "&api_key=${apiKey}"
        )
        return result
    }

    //endregion Fragment lifecycle

    //region Inner class

    inner class CalvaraWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // A request with no URL is blocked by returning true without loading anything.
            val url = request?.url ?: return true
            val path = url.path
            if (url.scheme == "file" && path != null && path.startsWith("/android_asset/") && !path.contains("..")) {
                view?.loadUrl(url.toString())
                return true
            }
            runCatching {
                startActivity(Intent(Intent.ACTION_VIEW, url))
            }.onFailure {
                Logger2.logError(it.message ?: "Unable to open link")
            }
            return true
        }

        /**
         * On any certificate error the load is cancelled instead of continuing.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            handler?.cancel()
        }
    }

    inner class CalvaraJsBridge {

        @JavascriptInterface
        fun onInitConnection(payload: String) {
            Logger2.log("onInitConnection: $payload")
        }

        @JavascriptInterface
        fun onCloseConnection(payload: String) {
            Logger2.log("onCloseConnection: $payload")
            // The page closing itself also closes the host activity.
            requireActivity().finish()
        }

        @JavascriptInterface
        fun onCashoutSuccess(payload: String) {
            Logger2.log("onCashoutSuccess: $payload")
            // The result screen starts before this activity finishes, so Back does not return to
            // the web page.
            requireContext().startActivity(
                CalvaraTransactionCompleteActivity.createIntent(
                    requireContext(),
                    payload,
                    true,
                    userEmail
                )
            )
            requireActivity().finish()
        }

        @JavascriptInterface
        fun onCashoutFail(payload: String) {
            Logger2.log("onCashoutFail: $payload")
            requireContext().startActivity(
                CalvaraTransactionCompleteActivity.createIntent(
                    requireContext(),
                    payload,
                    false,
                    userEmail
                )
            )
            requireActivity().finish()
        }

        @JavascriptInterface
        fun onSeeMore(payload: String) {
            // Only logged; this callback triggers no navigation.
            Logger2.log("onSeeMore: $payload")
        }
    }

    //endregion Inner class
}
