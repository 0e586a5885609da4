package app.ext

import app.logging.Logger2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.Subject

// RxJava 3 forms of the helpers of RxExtensions.kt, for the callers written against RxJava 3.

fun <T : Any> Observable<T>.subscribeIoObserveMain(): Observable<T> =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

/** Errors are only logged and never reach the caller. Completion is ignored. */
infix fun <T : Any> Observable<T>.subscribeNextOnly(execute: (T) -> Unit): Disposable =
    subscribe({ execute(it) }, { Logger2.e(it, "nextSubscribe") }, {})

infix fun <T : Any> Observable<T>.bindSubject(subject: Subject<T>): Disposable = subscribe(
    { subject.onNext(it) }, { Logger2.e(it, "Bind subject") }, {},
)

/**
 * Hands an RxJava 2 stream on to RxJava 3 code: items, the error and completion pass through, and
 * disposing the RxJava 3 subscription disposes the RxJava 2 one.
 */
fun <T : Any> io.reactivex.Observable<T>.toFlow(): Observable<T> = Observable.create { emitter ->
    val disposable = subscribe({ emitter.onNext(it) }, { emitter.tryOnError(it) }, { emitter.onComplete() })
    emitter.setCancellable { disposable.dispose() }
}

/** An RxJava 3 stream (a subject, say) as a plain Observable, so callers cannot push into it. */
fun <T : Any> Observable<T>.toFlow(): Observable<T> = hide()

/**
 * Hands an RxJava 3 stream (a presenter's subject, say) on to RxJava 2 code, the reverse of toFlow:
 * items, the error and completion pass through, and disposing the RxJava 2 side disposes this one.
 */
fun <T : Any> Observable<T>.toRx2(): io.reactivex.Observable<T> = io.reactivex.Observable.create { emitter ->
    val disposable = subscribe({ emitter.onNext(it) }, { emitter.tryOnError(it) }, { emitter.onComplete() })
    emitter.setCancellable { disposable.dispose() }
}
