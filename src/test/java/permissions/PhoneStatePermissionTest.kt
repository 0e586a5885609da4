/*
 * Drives PhoneStatePermissionHandler with a Dialog launcher that only records the permission
 * arrays it receives and with callbacks that append to events, so each test reads what was asked
 * and what was reported. The shadow TelephonyManager gets a SIM operator name before the handler
 * exists, and the success callback receives that name. One test answers a request with a denial
 * and then a grant; the other grants up front, so requestPermission goes straight to the operator.
 */
package permissions

import android.Manifest
import android.app.Activity
import android.app.Application
import android.telephony.TelephonyManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import permission.PhoneStatePermissionHandler

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneStatePermissionTest {

    /** The system permission dialog: records what the app asked for. */
    private class Dialog : ActivityResultLauncher<Array<String>>() {
        val asked = mutableListOf<List<String>>()
        /**
         * Each array is stored as a List because arrays compare by identity, which would make the
         * assertEquals on asked fail even with equal contents.
         */
        override fun launch(input: Array<String>, options: ActivityOptionsCompat?) { asked += input.toList() }
        override fun unregister() {}
        override val contract: ActivityResultContract<Array<String>, *> = ActivityResultContracts.RequestMultiplePermissions()
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get().also {
        shadowOf(it.getSystemService(TelephonyManager::class.java)).setSimOperatorName("Acme Mobile")
    }
    private val events = mutableListOf<String>()
    private val dialog = Dialog()
    /**
     * The third argument receives the operator name and the fifth runs on denial; both record into
     * events in call order.
     */
    private val handler = PhoneStatePermissionHandler(activity, dialog, { events += "operator:$it" }, null, { events += "denied" })

    @Test
    fun missingPermissionIsAskedForAndTheAnswerDecides() {
        handler.requestPermission()
        assertEquals(listOf(listOf(Manifest.permission.READ_PHONE_STATE)), dialog.asked)

        // Results are fed in directly, as the dialog would return them, so events shows the denial
        // before the later grant.
        handler.onPermissionsResult(mapOf(Manifest.permission.READ_PHONE_STATE to false))
        handler.onPermissionsResult(mapOf(Manifest.permission.READ_PHONE_STATE to true))
        assertEquals(listOf("denied", "operator:Acme Mobile"), events)
    }

    @Test
    fun grantedPermissionReadsTheOperatorWithoutAsking() {
        // The permission is granted on the application's shadow before the request, so
        // requestPermission finds it held, launches nothing and reports the operator.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        handler.requestPermission()

        assertEquals(emptyList<List<String>>(), dialog.asked)
        assertEquals(listOf("operator:Acme Mobile"), events)
    }
}
