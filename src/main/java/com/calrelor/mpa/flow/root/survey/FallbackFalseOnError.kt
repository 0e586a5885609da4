/*
 * Replaces any failed stream with a single false value and discards the error.
 */
package com.calrelor.mpa.flow.root.survey

import io.reactivex.rxjava3.core.Observable

internal object FallbackFalseOnError : (Throwable) -> Observable<Boolean> {

    override fun invoke(exception: Throwable): Observable<Boolean> {
        return Observable.just(false)
    }
}
