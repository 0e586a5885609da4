/*
 * Helpers for hiding the keyboard, opening the tabbed screen or the system settings page for this
 * app, and showing toasts. The fragment forms go through their activity or context and do nothing
 * when it is missing.
 */
package app.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import animation.BaseFragment
import com.calrelor.mpa.flow.root.TabbedNavigationActivity

fun Activity.hideKeyboard() {
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // Without a focused view there is no window token, so a null token is passed with
    // HIDE_NOT_ALWAYS.
    if (currentFocus != null) {
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    } else {
        imm.hideSoftInputFromWindow(null, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

fun Fragment.hideKeyboard() {
    activity?.hideKeyboard()
}

fun BaseFragment.openTabbedNavigation() {
    (context as? Activity)?.let {
        startActivity(TabbedNavigationActivity.createIntent(it))
    }
}

fun BaseFragment.openAppSettings() {
    startActivity(Intent().apply {
        action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        // The package URI picks which app's details page opens; NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep that page out of the back stack and recents.
        data = Uri.fromParts("package", mobilePanelApp.packageName, null)
    })
}

/**
 * Returns null and shows nothing when the context is null.
 */
fun Context?.showToast(text: CharSequence, duration: Int = Toast.LENGTH_LONG): Unit? =
    this?.let { Toast.makeText(it, text, duration).show() }
