/*
 * Shows a page in a WebView under a styled toolbar and can close the screen when the page
 * navigates away. create stores every setting in the fragment's arguments Bundle, so they come
 * back with the fragment after recreation. onViewCreated styles the toolbar, sets up the WebView
 * and loads urlArg, and FragmentWebViewClient decides on each navigation whether to block it.
 * Subclasses can swap the navigation icon, either client, and what closing does.
 */
package com.calrelor.mpa.shared

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import animation.BaseFragment
import app.binding.WebViewBinding
import com.calrelor.mpa.shared.handlers.MeEvent
import com.calrelor.rewards.R

open class WebViewFragment : BaseFragment() {

    companion object {
        /**
         * Each property setter calls ensureArguments, so the first assignment creates the Bundle
         * that holds all six settings.
         */
        fun create(
            url: String,
            title: String,
            allowRedirect: Boolean,
            darkTheme: Boolean,
            isFeedback: Boolean,
            allowNavigation: Boolean
        ): WebViewFragment {
            val fragment = WebViewFragment()
            fragment.urlArg = url
            fragment.urlTitle = title
            fragment.allowRedirect = allowRedirect
            fragment.darkTheme = darkTheme
            fragment.isFeedback = isFeedback
            fragment.allowNavigation = allowNavigation
            return fragment
        }
    }

    lateinit var binding: WebViewBinding
    /**
     * A flag missing from the arguments, or with no arguments at all, reads as true, so an
     * uncreated fragment allows redirects and navigation.
     */
    protected var allowRedirect: Boolean
        get() = arguments?.getBoolean("allow_redirect", true) ?: true
        set(value) {
            ensureArguments()
            arguments?.putBoolean("allow_redirect", value)
        }
    protected var allowNavigation: Boolean
        get() = arguments?.getBoolean("allow_navigation", true) ?: true
        set(value) {
            ensureArguments()
            arguments?.putBoolean("allow_navigation", value)
        }
    protected var darkTheme: Boolean
        get() = arguments?.getBoolean("dark_theme", true) ?: true
        set(value) {
            ensureArguments()
            arguments?.putBoolean("dark_theme", value)
        }
    protected var isFeedback: Boolean
        get() = arguments?.getBoolean("is_feedback", true) ?: true
        set(value) {
            ensureArguments()
            arguments?.putBoolean("is_feedback", value)
        }
    /**
     * A missing title or URL reads as an empty string.
     */
    protected var urlTitle: String
        get() = arguments?.getString("url_title", "") ?: ""
        set(value) {
            ensureArguments()
            arguments?.putString("url_title", value)
        }
    protected var urlArg: String
        get() = arguments?.getString("url_arg", "") ?: ""
        set(value) {
            ensureArguments()
            arguments?.putString("url_arg", value)
        }

    @DrawableRes
    open fun getNavigationIconRes() = R.drawable.icn_cross

    open fun createWebChromeClient(view: View): WebChromeClient = WebChromeClient()
    open fun createWebViewClient(): WebViewClient = FragmentWebViewClient(this)
    open fun closeScreen() {
        activity?.finish()
    }

    /**
     * Without this, the null-safe puts in the setters would drop the value when no Bundle exists
     * yet.
     */
    private fun ensureArguments() {
        if (arguments == null) arguments = Bundle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit and is set here, before onViewCreated, onResume and onPause use it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, container, false)

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // The WebView is paused and resumed together with the fragment.
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the title, so a urlTitle changed while paused shows on return.
        binding.toolbar.title = urlTitle
        binding.webView.onResume()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.title = urlTitle
        binding.toolbar.setNavigationOnClickListener { closeScreen() }
        binding.toolbar.setNavigationIcon(getNavigationIconRes())
        // With no context, the colours are left alone and the toolbar keeps the layout's look.
        context?.let { cxt ->
            if (darkTheme) {
                binding.toolbar.setBackgroundColor(ContextCompat.getColor(cxt, R.color.grad_blue_bottom))
                binding.toolbar.setTitleTextColor(ContextCompat.getColor(cxt, R.color.white))
            } else {
                binding.toolbar.setBackgroundColor(ContextCompat.getColor(cxt, R.color.white))
                binding.toolbar.setTitleTextColor(ContextCompat.getColor(cxt, R.color.dark))
            }
        }

        binding.webView.settings.apply {
            // JavaScript and window opening are on for the loaded page, and zoom controls are
            // shown.
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            builtInZoomControls = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // The clients are set before loadUrl, so navigations from the first page already go
        // through handleUrl.
        binding.webView.webViewClient = createWebViewClient()
        binding.webView.webChromeClient = createWebChromeClient(view)
        binding.webView.loadUrl(urlArg)
    }

    /**
     * Both overloads send the URL to handleUrl: the request form serves newer API levels, the
     * string form older ones. Returning true stops the WebView from loading that URL.
     */
    protected class FragmentWebViewClient(private val fragment: WebViewFragment) : WebViewClient() {
        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean = handleUrl(request?.url?.toString())

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            url: String?
        ): Boolean = handleUrl(url)

        // Equal as given, or equal once the part after the last "/" is dropped
        private fun urlsMatch(first: String?, second: String?): Boolean = first == second ||
                first?.takeIf { it.contains("/") }?.substringBeforeLast("/") ?: first ==
                second?.takeIf { it.contains("/") }?.substringBeforeLast("/") ?: second

        private fun handleUrl(url: String?): Boolean {
            // A URL is blocked only when redirects are off and it doesn't match urlArg. For urlArg
            // "a/b/c", the URL "a/b/d" trims to "a/b" on both sides and loads, while "a/x" is
            // blocked. A null URL never matches, so it is blocked whenever redirects are off.
            val intercepted = !fragment.allowRedirect && !urlsMatch(url, fragment.urlArg)

            if (intercepted) {
                // With navigation allowed, a blocked URL counts as a finished survey: the event is
                // sent, with the feedback destination only when isFeedback, and the screen goes
                // back. Otherwise the user stays on the current page.
                if (fragment.allowNavigation) {
                    val destination: MeEvent.MeDestination? =
                        if (fragment.isFeedback) MeEvent.MeDestination.GiveFeedbackDestination() else null
                    fragment.mobilePanelApp.analyticsHandler.sendEvent(
                        MeEvent.MeScreen,
                        destination,
                        MeEvent.MeAction.MeCompletedSurvey()
                    )
                    fragment.activity?.onBackPressed()
                }
            }
            // The blocked result is returned whether or not the screen closes, so the WebView
            // never loads that URL.
            return intercepted
        }
    }
}
