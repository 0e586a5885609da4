package security

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import java.io.File

/**
 * Checks of the device the app runs on that make it untrusted for analytics: root, a cloned app
 * copy, no SIM card, an active VPN, an emulator or a test-lab device.
 */
class DeviceTrust(private val context: Context) {

    class Result(
        val isRooted: Boolean,
        val isClonedApp: Boolean,
        val hasNoSimCard: Boolean,
        val isVpnConnected: Boolean,
        val isEmulator: Boolean,
        val isDeviceFarm: Boolean
    )

    fun check() = Result(isRooted(), isClonedApp(), hasNoSimCard(), isVpnConnected(), isEmulator(), isDeviceFarm())

    private fun isRooted(): Boolean = Build.TAGS?.contains("test-keys") == true ||
        listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk").any { File(it).exists() }

    /** A clone (work profile or app cloner) runs from a data directory of another user than 0. */
    private fun isClonedApp(): Boolean {
        val dataDir = context.applicationInfo.dataDir ?: return false
        return !dataDir.startsWith("/data/user/0/") && !dataDir.startsWith("/data/data/")
    }

    private fun hasNoSimCard(): Boolean {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return true
        return telephony.simState == TelephonyManager.SIM_STATE_ABSENT
    }

    private fun isVpnConnected(): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }

    private fun isEmulator(): Boolean = Build.FINGERPRINT.startsWith("generic") ||
        Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") ||
        Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")

    /** Firebase Test Lab devices carry this system setting. */
    private fun isDeviceFarm(): Boolean =
        Settings.System.getString(context.contentResolver, "firebase.test.lab") == "true"
}
