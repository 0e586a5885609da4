package app.di

import android.app.Application
import android.content.Context
import app.logging.CacheKey
import app.logging.ClientConfig

/**
 * The application-level module: hands the application, the build's [ClientConfig] and the hosts
 * and client id of [CacheKey] to the application component.
 */
class AppModule(
    private val application: Application,
    private val clientConfig: ClientConfig,
    private val cacheKey: CacheKey
) {
    fun provideApplication(): Application = application

    fun provideContext(): Context = application

    fun provideClientConfig(): ClientConfig = clientConfig

    fun provideCacheKey(): CacheKey = cacheKey
}
