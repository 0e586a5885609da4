package app.tracking

import android.content.Context
import app.analytics.AnalyticsTracker
import app.injection2.AppInjector
import com.calrelor.mpa.core.ApiKeyStore
import javax.inject.Inject
import metrics.MixpanelClient

enum class Analytics {
    Instance;

    /**
     * Injection runs when the constant is first accessed, so tracker is set before getClient can
     * read it.
     */
    init {
        AppInjector.Instance.getAppComponent().inject(this)
    }

    @Inject lateinit var tracker: AnalyticsTracker
    private var client: MixpanelClient? = null

    @Synchronized fun getClient(context: Context): MixpanelClient {
        return client ?: tracker.initMixpanelApi(context, ApiKeyStore.ApiKeyName.MixpanelApiKey.get()).also {
            client = it
        }
    }
}
