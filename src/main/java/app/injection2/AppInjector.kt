/*
 * Holds the app-wide component in a single-instance enum. initComponents builds it from an
 * AppModule and a NetworkModule, then passes it to the startup initializer and the registry, and
 * injects the application. Every later call that reads appComponent depends on that having run
 * first.
 */
package app.injection2

import android.content.Context
import app.di.AppModule
import app.injection.ApiHost
import app.logging.CacheKey
import app.logging.ClientConfig
import app.network2.ApiOptions
import app.network2.NetworkModule
import app.nre.injection.NreComponentHolder
import app.startup.ComponentInitializer
import com.calrelor.mpa.core.ApiKeyStore
import com.calrelor.mpa.core.MobilePanelBaseApplication
import com.calrelor.mpa.data.services.implementations.DefaultFetchOptions
import com.calrelor.mpa.data.services.implementations.HeaderConfigProvider
import com.calrelor.mpa.shared.BaseActivity
import com.calrelor.rewards.R
import injection.ComponentRegistry

enum class AppInjector {
    Instance;

    lateinit var appComponent: AppComponent

    private fun buildNetworkModule(app: MobilePanelBaseApplication): NetworkModule {
        return NetworkModule(ApiOptions(HeaderConfigProvider(app),
                DefaultFetchOptions()))
    }

    private fun buildBuildConfig(app: MobilePanelBaseApplication): ClientConfig {
        // Everything except the app name is fixed in code; the name comes from string resources.
        return ClientConfig(
                false,
                "com.calrelor.rewards",
                "3.08.00",
                30800,
                app.getString(R.string.app_name)
        )
    }

    private fun buildEnvironmentConfig(app: MobilePanelBaseApplication): CacheKey {
        // Both hosts are resolved against the application, and the client id token comes from
        // ApiKeyStore.
        return CacheKey(ApiHost.Web.resolveHost(app),
                ApiHost.Mobile.resolveHost(app),
                ApiKeyStore.ApiKeyName.ClientId.token)
    }

    /**
     * appComponent is lateinit, so calling this before initComponents throws
     * UninitializedPropertyAccessException.
     */
    fun createActivityComponent(activity: BaseActivity): SharedInjector {
        return appComponent.createSubcomponent(ActivityWrapper(activity))
    }

    fun getRewardsComponent(context: Context): RewardsInjector {
        // The cast throws ClassCastException if the holder's visitor is not a RewardsInjector.
        return NreComponentHolder.Instance.getVisitor(context) as RewardsInjector
    }

    fun initComponents(app: MobilePanelBaseApplication) {
        appComponent = AppComponent2.newBuilder()
                .appModule(AppModule(app, buildBuildConfig(app), buildEnvironmentConfig(app)))
                .networkModule(buildNetworkModule(app))
                .build()

        // appComponent is assigned first, so the initializer and the registry receive the built
        // component, and core injection runs last.
        ComponentInitializer.Instance.init(appComponent, app)
        ComponentRegistry.Instance.init(appComponent, app)
        appComponent.injectCore(app)
    }
}
