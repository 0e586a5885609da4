/*
 * Builds a DismissBannerViewModel through its factory. The factory gets a RemoteConfigHolder over
 * a canned answer and real preference use cases on the Robolectric application. The test then
 * checks how a fetch outcome is split between the model's result and error values.
 */
package app.remoteconfig

import android.app.Application
import com.calrelor.baselib.common.system.preference.DismissClickPreferenceUseCase
import com.calrelor.baselib.common.system.preference.GetDismissPreferenceUseCase
import com.calrelor.baselib.common.system.preference.PreferenceRepositoryImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DismissBannerViewModelTest {

    /** Remote config as the server would answer it, without going through Firebase. */
    private class Answer(private val result: Result<Map<String, String>>) : RemoteConfigApi {
        /**
         * flowOf emits the one Result and completes, so each fetch sees exactly that answer.
         */
        override fun fetchConfigFlow(): Flow<Result<Map<String, String>>> = flowOf(result)
    }

    private fun viewModel(answer: Result<Map<String, String>>): DismissBannerViewModel {
        // Both use cases share one repository backed by the test application's storage.
        val repository = PreferenceRepositoryImpl(RuntimeEnvironment.getApplication())
        return DismissBannerViewModelFactory(
            RemoteConfigHolder(Answer(answer)),
            DismissClickPreferenceUseCase(repository),
            GetDismissPreferenceUseCase(repository)
        ).create(DismissBannerViewModel::class.java)
    }

    @Test
    fun fetchedConfigReachesTheScreen() {
        val model = viewModel(Result.success(mapOf("OutageBanner" to "{}")))
        model.fetchRemoteConfig()
        // Drains the main looper, so work the fetch queued there has run before the values are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(mapOf("OutageBanner" to "{}"), model.result.value)
        assertNull(model.error.value)
    }

    @Test
    fun aFailedFetchPostsItsMessageAndNoConfig() {
        // The exception's message is what reaches error. The result stays null, so the screen gets
        // no config from a failed fetch.
        val model = viewModel(Result.failure(IllegalStateException("fetch throttled")))
        model.fetchRemoteConfig()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("fetch throttled", model.error.value)
        assertNull(model.result.value)
    }
}
