package com.calrelor.mpa.flow.root.me

import android.app.Activity
import android.os.Looper
import android.view.View
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import com.calrelor.rewards.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import start.AppHarness

/** Signs in as [email], opens home on the Me tab, taps its view [id] and opens the screen of [type] that this starts. */
internal fun <T : Activity> fromMeTab(email: String, id: Int, type: Class<T>): T {
    AppHarness.signIn(email)
    val (home, _) = AppHarness.open(TabbedNavigationActivity::class.java)
    home.findViewById<BottomNavigationView>(R.id.home_navigation).selectedItemId = R.id.navigation_item_profile
    shadowOf(Looper.getMainLooper()).idle()
    AppHarness.tap(home.findViewById<View>(id))
    val next = AppHarness.nextStarted(home)!!
    assertEquals(type.name, next.component!!.className)
    return AppHarness.open(type, next).first
}
