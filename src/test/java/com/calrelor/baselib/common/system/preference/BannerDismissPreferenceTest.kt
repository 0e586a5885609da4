/*
 * A Robolectric test that a dismissal written through one PreferenceRepositoryImpl is read back
 * through a second one on the same context. It also checks that the dismissal applies only to the
 * key it was stored under. Both use cases are invoked as functions.
 */
package com.calrelor.baselib.common.system.preference

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BannerDismissPreferenceTest {

    @Test
    fun dismissedBannerStaysDismissedAcrossRepositories() {
        val context = RuntimeEnvironment.getApplication()
        val dismiss = DismissClickPreferenceUseCase(PreferenceRepositoryImpl(context))
        val isDismissed = GetDismissPreferenceUseCase(PreferenceRepositoryImpl(context))

        assertFalse(isDismissed("banner_outage"))
        dismiss("banner_outage", true)

        assertTrue(isDismissed("banner_outage"))
        assertFalse(isDismissed("banner_other"))
    }
}
