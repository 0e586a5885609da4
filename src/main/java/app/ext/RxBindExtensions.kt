package app.ext

import app.logging.Logger2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit

// Names the callers use for the helpers of RxExtensions.kt (subscribeIoObserveMain,
// subscribeNextOnly, bindConsumer, bindSubject, throttleClicks); each does the same work.

/** Subscribes on the io scheduler and delivers on the main thread. */
fun <T> Observable<T>.applySchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.composeIO(): Observable<T> = applySchedulers()

fun <T> Observable<T>.ioObserveMain(): Observable<T> = applySchedulers()

fun <T> Observable<T>.toStream(): Observable<T> = applySchedulers()

fun <T> Observable<T>.observeOnMain(): Observable<T> = observeOn(AndroidSchedulers.mainThread())

/** Only the first item in each 500 ms window passes. */
fun <T> Observable<T>.app_throttle_click(): Observable<T> = throttleFirst(500, TimeUnit.MILLISECONDS)

/** Items go to [onNext]; errors are only logged and completion is ignored. */
infix fun <T> Observable<T>.subscribeNext(onNext: (T) -> Unit): Disposable =
    subscribe({ onNext(it) }, { Logger2.e(it, "nextSubscribe") }, {})

infix fun <T> Observable<T>.andDo(onNext: (T) -> Unit): Disposable = subscribeNext(onNext)

infix fun <T> Observable<T>.listen(onNext: (T) -> Unit): Disposable = subscribeNext(onNext)

/** Items go to [consumer]; errors are only logged. */
infix fun <T> Observable<T>.subscribeTo(consumer: Consumer<in T>): Disposable =
    subscribe({ consumer.accept(it) }, { Logger2.e(it, "Bind consumer") }, {})

infix fun <T> Observable<T>.bind(consumer: Consumer<in T>): Disposable = subscribeTo(consumer)

infix fun <T> Observable<T>.bindTo(consumer: Consumer<in T>): Disposable = subscribeTo(consumer)

/** Delivers to [consumer] on the main thread, where views may be touched. */
infix fun <T> Observable<T>.bindOnMain(consumer: Consumer<in T>): Disposable = observeOnMain().subscribeTo(consumer)

infix fun <T> Observable<T>.drive(consumer: Consumer<in T>): Disposable = bindOnMain(consumer)

/** Items go on to [subject]; errors are only logged and do not end the subject. */
infix fun <T : Any> Observable<T>.bindTo(subject: Subject<T>): Disposable =
    subscribe({ subject.onNext(it) }, { Logger2.e(it, "Bind subject") }, {})

infix fun <T : Any> Observable<T>.bindRelay(relay: Subject<T>): Disposable = bindTo(relay)
