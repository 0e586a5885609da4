package com.calrelor.mpa.flow.root.me

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import com.calrelor.mpa.flow.root.rewards.RewardsTabTest
import com.calrelor.rewards.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import start.AppHarness

/**
 * Opens [home]'s Me tab and waits, as a user does, until it has loaded: its card shows the user's name and no
 * loading lies over it. The profile arriving fills the card above the rows and shrinks their list, so a row
 * tapped before it may be scrolled out of sight under the finger.
 */
internal fun openMeTab(home: TabbedNavigationActivity) {
    home.findViewById<BottomNavigationView>(R.id.home_navigation).selectedItemId = R.id.navigation_item_profile
    assertTrue("the Me tab did not load", RewardsTabTest.eventually {
        home.findViewById<View>(R.id.me_home_content_container)?.isShown == true &&
            home.findViewById<TextView>(R.id.username).text.isNotEmpty() && RewardsTabTest.loaded(home)
    })
}

/** Signs in as [email], opens home on the Me tab, taps its view [id] and opens the screen of [type] that this starts. */
internal fun <T : Activity> fromMeTab(email: String, id: Int, type: Class<T>): T {
    AppHarness.signIn(email)
    val (home, _) = AppHarness.open(TabbedNavigationActivity::class.java)
    openMeTab(home)
    AppHarness.tap(home.findViewById<View>(id))
    val next = AppHarness.nextStarted(home)!!
    assertEquals(type.name, next.component!!.className)
    return AppHarness.open(type, next).first
}
