package app.debugdrawer

import android.app.Application
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import com.calrelor.foundation.debug.data.DebugButtonItem
import com.calrelor.foundation.debug.data.DebugToggleItem
import com.calrelor.rewards.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The debug drawer (J33) lists its items and hands toggles and button taps back to them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebugDrawerTest {

    @Test
    fun drawerShowsItemsAndReportsToggleAndTap() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val toggles = mutableListOf<Boolean>()
        var tapped = 0
        val drawer = DebugDrawerDialogFragment()
        drawer.items = listOf(
            DebugToggleItem("Mock location", false) { toggles += it },
            DebugButtonItem("Run test survey") { tapped++ }
        )
        drawer.showNow(activity.supportFragmentManager, "DebugFragment")
        ShadowLooper.idleMainLooper()

        val list = drawer.requireView() as androidx.recyclerview.widget.RecyclerView
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val switch = list.getChildAt(0) as SwitchCompat
        assertEquals("Mock location", switch.text.toString())
        switch.performClick()
        val button = list.getChildAt(1).findViewById<Button>(R.id.debugDrawerButton)!!
        assertEquals("Run test survey", button.text.toString())
        button.performClick()

        assertEquals(listOf(true), toggles)
        assertEquals(1, tapped)
    }
}
