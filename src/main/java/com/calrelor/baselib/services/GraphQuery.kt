package com.calrelor.baselib.services

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.apollographql.apollo.request.RequestHeaders
import com.apollographql.apollo.rx2.Rx2Apollo
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * GraphQL Query object.
 * Gateway for performing GraphQL queries.
 * @param D Data type. Sub type of [Operation.Data].
 * @param T Operation result type.
 * @param V variable type. Sub type of [Operation.Variables].
 */
class GraphQuery<D : Operation.Data, T, V : Operation.Variables>(val query: Query<D, T, V>) {

    /**
     * -1 means no expiry. Only a positive value changes the cache policy.
     */
    private var timeToLive: Long = -1

    fun fetch(requestHeaders: RequestHeaders): Observable<Response<T>> {
        return Observable.defer {
            var call = GraphGateway.client.query(query).toBuilder().requestHeaders(requestHeaders).build()
            // Zero or a negative value keeps the client's default policy. For example, 5 uses
            // CACHE_FIRST, with cached responses expiring after 5 minutes.
            if (timeToLive > 0) {
                call = call.toBuilder().httpCachePolicy(HttpCachePolicy.CACHE_FIRST.expireAfter(timeToLive, TimeUnit.MINUTES)).build()
            }
            Rx2Apollo.from(call).logCall("query: $query")
        }
    }

    /**
     * Accepts minutes time to live for the query. After that time, cache must be purged.
     * @param minutes An arbitrary number of minutes before the cache expires
     * @return this object. For chaining.
     */
    fun timeToLive(minutes: Long): GraphQuery<D, T, V> {
        // Changes this instance. The value is read when fetch() is subscribed, not when it is
        // called.
        this.timeToLive = minutes
        return this
    }
}
