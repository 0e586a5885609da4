/*
 * Opens a single WebViewFragment configured from intent extras. createIntent writes the url, title
 * and two booleans. createFragment reads them back through the getters and passes them to
 * WebViewFragment.create along with two fixed false flags.
 */
package com.calrelor.mpa.shared

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

class WebViewActivity : SingleFragmentActivity() {

    companion object {

        fun createIntent(
            context: Context,
            url: String,
            title: String,
            allowRedirect:Boolean,
            allowNavigation:Boolean
        ): Intent =
            Intent(context, WebViewActivity::class.java)
                .apply {
                    putExtra("url", url)
                    putExtra("title", title)
                    putExtra("allowRedirect", allowRedirect)
                    putExtra("allowNavigation", allowNavigation)
                }
    }

    /**
     * Both getters return true when the extra is missing, for example when the activity is started
     * without createIntent.
     */
    private fun getAllowNavigation(): Boolean{
        return intent.getBooleanExtra("allowNavigation",true)
    }

    private fun getAllowRedirect(): Boolean{
        return intent.getBooleanExtra("allowRedirect",true)
    }

    override fun createFragment(): Fragment =
        WebViewFragment.create(
            getPageUrl(),
            getPageTitle(),
          getAllowRedirect(),
            false,
            false,
            getAllowNavigation()
        )

    /**
     * Including the title gives pages with different titles different fragment tags, so each is
     * looked up separately.
     */
    override val fragmentTag: String get() = "WebViewFragment${getPageTitle()}"

    /**
     * The title and the url fall back to an empty string when the extra is absent.
     */
    fun getPageTitle(): String {
        return intent.getStringExtra("title") ?: ""
    }

    fun getPageUrl(): String {
        return intent.getStringExtra("url") ?: ""
    }
}
