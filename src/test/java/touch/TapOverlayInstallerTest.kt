/*
 * Starts a minimal activity whose content is a single TextView, installs the tap overlay on it and
 * counts how often the overlay's callback runs. The overlay is expected to become the first child
 * of the content frame with the TextView inside it, and four quick taps to open the hook once
 * only.
 */
package touch

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TapOverlayInstallerTest {

    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            // The theme is set before super.onCreate because AppCompatActivity needs an AppCompat
            // theme.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
            setContentView(TextView(this))
        }
    }

    private fun tap(view: FrameLayout) {
        val now = SystemClock.uptimeMillis()
        // DOWN and UP share one time and the point (5, 5) and go straight to the overlay, so each
        // pair is an instant tap with no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    @Test
    fun tripleTapOnTheScreenOpensTheDebugHookOnce() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        var opened = 0
        TapOverlayInstaller().apply { this.activity = activity }.installOverlay { opened++ }

        // The overlay now wraps the content and sees every touch before the content does.
        val overlay = activity.findViewById<FrameLayout>(android.R.id.content)!!.getChildAt(0) as TapDetectorView
        assertEquals(TextView::class.java, overlay.getChildAt(0).javaClass)

        // Four taps, one more than a triple tap, must still open the hook only once.
        repeat(4) { tap(overlay) }
        assertEquals(1, opened)
    }
}
