package com.calrelor.baselib.services

import com.apollographql.apollo.api.Response
import com.calrelor.baselib.model.SmException
import app.config.ThreadInfo
import io.reactivex.Observable
import app.logging.Logger2
/**
 * Extension function on RxObservable for Graph result.
 * Adds logging on every observable.
 */
internal fun <T> Observable<Response<T>>.logCall(call: String): Observable<Response<T>> {
    // Taken once when logCall is applied, so the subscribe, result and error lines of one call
    // share the same number.
    val requestNumber = GraphGateway.requestNumber
    return this
        .doOnSubscribe { Logger2.info("-> graph $call, req#: $requestNumber - ${ThreadInfo.describeCurrentThread()}") }
        .doOnNext { Logger2.info("<- graph $call, req#: $requestNumber, fromCache: ${it.isFromCache} - ${ThreadInfo.describeCurrentThread()}") }
        .doOnError { Logger2.error("<- graph failed $call, req#: $requestNumber, error: ${it.localizedMessage} - ${ThreadInfo.describeCurrentThread()}") }
}

/**
 * Extension function on RxObservable<Response<*>> for GraphQL
 * so it can easily be mapped to its data object.
 *
 * @return map of the data object. A response with errors or without data throws [SmException].
 */
fun <T> Observable<Response<*>>.mapData(): Observable<T> =
    map {
        val errors = it.errors
        // Errors are checked first, so a response that has both errors and data still fails.
        if (errors != null) {
            val message = "graph response: $it, errors: $errors"
            throw SmException(GraphException(message, errors))
        }
        val data = it.data
        if (data == null) {
            val message = "graph response: $it returns empty data"
            throw SmException(message, null, false)
        }
        // The cast is unchecked because of erasure. A type mismatch shows up where the value is
        // used, not here.
        data as T
    }
