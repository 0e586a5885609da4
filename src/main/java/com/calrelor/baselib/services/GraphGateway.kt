/*
 * Lazily builds one shared ApolloClient and hands out a running request number for logs. The first
 * read of client calls buildClient. buildClient creates an InjectHolder to get a Context, an
 * OkHttpClient and ApiConstants from the component registry. It then points the client at the
 * configured base URL and puts a disk HTTP cache under the app cache directory. Both getters are
 * synchronized on the companion, so concurrent first reads build the client once.
 */
package com.calrelor.baselib.services

import android.content.Context
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.cache.http.ApolloHttpCache
import com.apollographql.apollo.cache.http.DiskLruHttpCacheStore
import app.config.ApiConstants
import injection.ComponentRegistry
import okhttp3.OkHttpClient
import java.io.File
import javax.inject.Inject

class GraphGateway {

    companion object {

        /**
         * Starts at 0, so the first requestNumber read returns 1, and every read adds one.
         */
        private var requestCount = 0

        /**
         * Stays null until client is first read.
         */
        private var clientField: ApolloClient? = null

        val client: ApolloClient
            @Synchronized get() {
                if (clientField == null) {
                    clientField = buildClient()
                }
                // This is non-null here because the branch above assigns it under the same lock.
                return clientField!!
            }

        // For debugging and logging purposes only
        val requestNumber: Int
            @Synchronized get() {
                requestCount++
                return requestCount
            }

        private fun buildClient(): ApolloClient {
            val injector = InjectHolder()
            val cacheDirectory = injector.context.cacheDir
            val cacheFile = File(cacheDirectory, "apolloCache")
            // The cache size is limited to 1024 * 1024 = 1,048,576 bytes.
            val dc = DiskLruHttpCacheStore(cacheFile, 1024 * 1024)
            return ApolloClient.builder()
                .okHttpClient(injector.httpClient)
                .serverUrl(injector.network.baseUrl)
                .httpCache(ApolloHttpCache(dc))
                .build()
        }
    }

    class InjectHolder {
        @Inject lateinit var context: Context

        @Inject
        lateinit var httpClient: OkHttpClient

        @Inject
        lateinit var network: ApiConstants

        /**
         * Injection runs in init, so the fields are set before buildClient reads them, and the
         * component must already be registered.
         */
        init {
            ComponentRegistry.Instance.component.injectGraphGateway(this)
        }
    }
}
