package com.calrelor.mpa.core

import com.calrelor.mpa.flow.onboarding.WelcomeActivity
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import start.AppHarness

/** The splash screen's routing, through the Application from the manifest and the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class StartupRoutingTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppHarness.start()
        @AfterClass @JvmStatic fun stop() = AppHarness.stop()
    }

    @Test
    fun `a first run goes to the welcome screen`() {
        val (_, next) = AppHarness.open(SplashActivity::class.java)
        assertEquals(WelcomeActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun `a signed-in user without verification consent goes home`() {
        AppHarness.signIn("ada@example.test")
        val (_, next) = AppHarness.open(SplashActivity::class.java)
        assertEquals(TabbedNavigationActivity::class.java.name, next?.component?.className)
    }
}
