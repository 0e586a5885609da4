/*
 * Holds one lazily created Mixpanel client: the single enum instance gets its tracker injected on
 * construction, and getClient builds the client through that tracker.
 */
package app.tracking

import android.content.Context
import app.analytics.AnalyticsTracker
import app.injection2.AppInjector
import com.calrelor.mpa.core.ApiKeyStore
import javax.inject.Inject
import com.mixpanel.android.mpmetrics.MixpanelAPI

enum class Analytics {
    Instance;

    init {
        AppInjector.Instance.appComponent.injectScreen(this)
    }

    @Inject lateinit var tracker: AnalyticsTracker
    private var client: MixpanelAPI? = null

    @Synchronized fun getClient(context: Context): MixpanelAPI {
        // Synchronized, so concurrent first calls create one client; later calls ignore the passed
        // context.
        return client ?: tracker.initMixpanelApi(context, ApiKeyStore.ApiKeyName.MixpanelApiKey.token).also {
            client = it
        }
    }
}
