package com.calrelor.baselib.services

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.rx2.Rx2Apollo
import io.reactivex.Observable

/**
 * GraphQL Mutation object.
 * Gateway for performing GraphQL mutations.
 * @param D Data type. Sub type of [Operation.Data].
 * @param T Operation result type.
 * @param V variable type. Sub type of [Operation.Variables].
 */
class GraphMutation<D : Operation.Data, T, V : Operation.Variables>(val mutation: Mutation<D, T, V>) {

    /**
     * Deferred so that the client lookup and the mutation call happen on each subscription. Every
     * subscription sends the mutation again.
     */
    fun perform(): Observable<Response<T>> = Observable.defer {
        Rx2Apollo.from(GraphGateway.client.mutate(mutation)).logCall("mutation: $mutation")
    }
}
