/*
 * Requests runtime permissions, asking only for those not yet granted and showing a rationale
 * first when the system says one should be shown. The granted check in requestPermissions and the
 * result map in onPermissionsResult both report through onPermissionResult as (all granted, some
 * denied permission can no longer show a rationale). openAppSettings opens this app's system
 * settings page.
 */
package permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionRequester(
    private val context: Context,
    private val launcher: ActivityResultLauncher<Array<String>>,
    private val showRationale: (List<String>, () -> Unit) -> Unit,
    private val onPermissionResult: (Boolean, Boolean) -> Unit,
) {
    /**
     * Keeps the missing permissions so the rationale callback later launches the same array.
     */
    private var deniedPermissions: Array<String> = emptyArray()

    private fun getActivity(): Activity {
        // Context is matched as Activity or Fragment to reach the Activity that the rationale
        // check needs; anything else throws IllegalArgumentException.
        return when (val host: Any = context) {
            is Activity -> host
            is Fragment -> host.requireActivity()
            else -> throw IllegalArgumentException("Context must be Activity or Fragment")
        }
    }

    fun onPermissionsResult(result: Map<String, Boolean>) {
        // An empty result map is reported as all granted.
        if (result.isEmpty() || result.all { it.value }) {
            onPermissionResult(true, false)
            return
        }
        // True when a denied permission can no longer show a rationale
        val rationale = result.any { (key, granted) ->
            !granted && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), key)
        }
        onPermissionResult(false, rationale)
    }

    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
            // NEW_TASK lets startActivity work when context is not an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun requestPermissions(permissions: Array<String>) {
        val missing = permissions.filterNot { perm ->
            ContextCompat.checkSelfPermission(context, perm) ==
                PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onPermissionResult(true, false)
            return
        }
        deniedPermissions = missing.toTypedArray()
        // If any missing permission wants a rationale, the launch waits for showRationale's
        // callback; with camera granted and location missing, only location is requested.
        if (missing.any { ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), it) }) {
            showRationale(missing) { launcher.launch(deniedPermissions) }
        } else {
            launcher.launch(deniedPermissions)
        }
    }

}
