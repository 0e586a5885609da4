package permission

import android.Manifest
import android.app.Activity
import android.telephony.TelephonyManager
import androidx.activity.result.ActivityResultLauncher
import permissions.PermissionRequester

/**
 * Asks for the phone-state permission. When it is granted, the SIM operator's name is handed to
 * [onOperatorName]; when it is refused, [denyPermissionPopupAction] runs. [showRationale], when
 * given, is shown before asking again and calls its continuation to proceed.
 */
class PhoneStatePermissionHandler(
    private val activity: Activity,
    launcher: ActivityResultLauncher<Array<String>>,
    private val onOperatorName: (String) -> Unit,
    private val showRationale: ((List<String>, () -> Unit) -> Unit)?,
    private val denyPermissionPopupAction: () -> Unit
) {
    private val requester = PermissionRequester(
        activity,
        launcher,
        { permissions, proceed -> showRationale?.invoke(permissions, proceed) ?: proceed() },
        { granted, _ -> if (granted) onOperatorName(simOperatorName()) else denyPermissionPopupAction() }
    )

    fun requestPermission() = requester.requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE))

    fun onPermissionsResult(result: Map<String, Boolean>) = requester.onPermissionsResult(result)

    private fun simOperatorName(): String =
        (activity.getSystemService(Activity.TELEPHONY_SERVICE) as? TelephonyManager)?.simOperatorName ?: ""
}
