/*
 * Extension helpers for RxJava 2 and RxJava 3 observables. They pick io and main schedulers,
 * throttle clicks and subscribe with logging, and toMpaError turns any Throwable into an MPAError.
 * Load state travels through a BehaviorSubject of ViewState. bindLoadStatus pushes Loading on
 * subscribe, Empty on each item, and Error or Empty on failure. bindViewClickable and
 * bindInputBlocking then turn that state stream into view clickability or input blocking. Many
 * functions here only forward to bindLoadStatus, bindViewClickable or subscribeWithErrorMapping,
 * so a change to one of those core helpers reaches every alias.
 */
package app.ext

import android.view.View
import app.plan.Plan
import app.survey3.ErrorParser
import app.survey3.RewardsErrorParser
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.calrelor.baselib.model.SmException
import com.calrelor.mpa.data.models.BooleanResponse
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.models.SMRewardsApiException
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.widgets.InputBlockingView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.runBlocking
import app.logging.Logger2 as Logger
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable as Observable3
import io.reactivex.rxjava3.disposables.Disposable as Disposable3
import io.reactivex.rxjava3.subjects.BehaviorSubject as BehaviorSubject3
import io.reactivex.rxjava3.subjects.Subject as Subject3

/**
 * Moves delivery to the Android main thread before subscribing, so the consumer runs on main;
 * bindConsumer logs errors and does not rethrow them.
 */
infix fun <T> Observable<T>.bindConsumerObserveMain(consumer: Consumer<T>): Disposable =
    observeOn(AndroidSchedulers.mainThread()).bindConsumer(consumer)

// maps a BooleanResponse to success/throws on error
fun Observable<BooleanResponse>.mapSuccessToBoolean(): Observable<Boolean> =
    map {
        // A response with success false becomes an SmException thrown inside map, which RxJava
        // turns into onError, ending the stream.
        if (!it.success) {
            throw SmException("Something went wrong", "", false)
        }

        true
    }

/**
 * Upstream work runs on the io scheduler and items are delivered on the main thread, so the result
 * can be subscribed from UI code.
 */
fun <T> Observable<T>.subscribeIoObserveMain(): Observable<T> =
    subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

/**
 * Only the first item in each 500 ms window passes; for example, taps at 0, 200 and 600 ms let
 * through the ones at 0 and 600.
 */
fun <T> Observable<T>.throttleClicks(): Observable<T> = throttleFirst(500, TimeUnit.MILLISECONDS)

/**
 * Errors are only logged and completion is ignored, so the caller sees nothing but items.
 */
infix fun <T> Observable<T>.subscribeNextOnly(execute: (T) -> Unit) =
        subscribe(execute, { Logger.e(it, "nextSubscribe") }, {})

/**
 * Each error is converted by toMpaError with the given parser before it reaches onError;
 * completion is ignored.
 */
fun <T> Observable<T>.subscribeWithErrorMapping(next: (T) -> Unit, onError: (MPAError) -> Unit, apiErrorParser: ErrorParser = RewardsErrorParser()) =
        subscribe(next, { onError(it.toMpaError(apiErrorParser)) }, {})

/**
 * Each subject value is offered with trySend, and a value the channel cannot take is dropped
 * rather than waited for; because a BehaviorSubject replays its latest value, a new collector gets
 * the current value first.
 */
fun <T : Any> BehaviorSubject<T>.toFlow(): Flow<T> = callbackFlow {
    val disposable = subscribe { trySend(it).isSuccess }
    // Disposes the subject subscription when the collector cancels or the flow closes.
    awaitClose { disposable.dispose() }
}

/**
 * Sorts a Throwable into NetworkError, NoInternetError or StringError by its type; for failures
 * not mapped by HTTP status or SmException, a connectivity check separates no connection from
 * other failures.
 */
fun Throwable.toMpaError(apiErrorParser: ErrorParser = RewardsErrorParser()): MPAError {
    return when {
        this is HttpException -> {
            // Statuses 400 to 599 are treated as server replies and parsed into an API exception;
            // any other status, such as 302, goes to the connectivity check.
            when (code()) {
                in 400..599 -> {
                    MPAError.NetworkError(toRewardsApiException(this, apiErrorParser))
                }
                else -> {
                    // runBlocking holds the calling thread until the check on Dispatchers.IO
                    // returns, including when this runs on main.
                    val isInternetAvailable: Boolean = runBlocking(Dispatchers.IO) {
                        InternetAvailabilityCheck.isOnline()
                    }
                    if (isInternetAvailable) {
                        MPAError.StringError(
                            this.toString(),
                            SmException(Exception(this))
                        )
                    } else {
                        MPAError.NoInternetError
                    }
                }
            }
        }

        this is SmException -> {
            // Only friendly errors expose their description and recovery suggestion. Otherwise the
            // generic error message is used.
            val error = if (this.error.friendly) {
                this.error.description + " " + this.error.recoverySuggestion
            } else {
                Plan.ContextHolder().context.getString(MPAError.IntError.SOMETHING_WENT_WRONG)
            }
            when {
                // Text about no address for a hostname comes from a failed name lookup, so it is
                // reported as no internet instead of being shown as the message.
                error.contains("No address associated with hostname") -> MPAError.NoInternetError
                else -> MPAError.StringError(error, this)
            }
        }

        else -> {
            // Same check as the HTTP branch above: when online, the throwable's toString becomes
            // the message, wrapped in a new SmException.
            val isInternetAvailable: Boolean = runBlocking(Dispatchers.IO) {
                InternetAvailabilityCheck.isOnline()
            }
            if (isInternetAvailable) {
                MPAError.StringError(
                    this.toString(),
                    SmException(Exception(this))
                )
            } else {
                MPAError.NoInternetError
            }
        }
    }
}

/**
 * Falls back to an exception built from the HTTP code and message when the parser returns null or
 * an invalid result, and attaches the HttpException to the fallback.
 */
private fun toRewardsApiException(
    httpApiException: HttpException,
    apiErrorParser: ErrorParser
): SMRewardsApiException {
    var smRewardsApiException = apiErrorParser.parse(httpApiException)
    if (smRewardsApiException == null || !smRewardsApiException.isValid) {
        smRewardsApiException =
            SMRewardsApiException(0, httpApiException.code(), httpApiException.message())
        smRewardsApiException.httpException = httpApiException
    }

    return smRewardsApiException
}

/**
 * Only adds side effects, so nothing reaches loadStatus until the stream is subscribed;
 * showLoading false skips Loading, skipNextLoading true leaves the status alone on items, and
 * showError false turns failures into Empty.
 */
fun <T> Observable<T>.bindLoadStatus(
    loadStatus: BehaviorSubject<ViewState>,
    showLoading: Boolean = true,
    skipNextLoading: Boolean = false,
    showError: Boolean = true
) = doOnNext {
    // Every item clears the status, not only the last one.
    if (!skipNextLoading) loadStatus.onNext(ViewState.Empty())
}.doOnSubscribe {
    if (showLoading) loadStatus.onNext(ViewState.Loading())
}.doOnError {
    // An error with status code 110001 always clears the status, whatever showError says.
    if (SmException.getErrorStatusCode(it) == 110001) loadStatus.onNext(ViewState.Empty())
    else if (showError) {
        loadStatus.onNext(ViewState.Error(it.toMpaError()))
    } else {
        loadStatus.onNext(ViewState.Empty())
    }
}

/**
 * The view is disabled while the state is loading and enabled on any other state, on error and on
 * dispose; completion alone does not touch it.
 */
infix fun Observable<ViewState>.bindViewClickable(view: View) =
        doOnDispose { view.isClickable = true }.doOnNext { view.isClickable = !it.isLoading }.doOnError {
            view.isClickable = true
        }

/**
 * Input is blocked while the state is loading and unblocked on any other state, on error and on
 * dispose.
 */
infix fun Observable<ViewState>.bindInputBlocking(view: InputBlockingView) =
        doOnDispose { view.unblock() }.doOnNext {
            if (it.isLoading)
                view.block()
            else
                view.unblock()
        }.doOnError {
            view.unblock()
        }

/**
 * Only items are forwarded; errors are logged and completion is not passed on, so the subject
 * stays open.
 */
infix fun <T : Any> Observable<T>.bindSubject(subject: Subject<T>) = subscribe(
    { subject.onNext(it) }, { Logger.e(it, "Bind subject") }, {},
)

infix fun <T> Observable<T>.bindConsumer(consumer: Consumer<in T>): Disposable = subscribe(consumer, { Logger.e(it, "Bind consumer") }, {})

// Names the callers use for the helpers above; each does the same work.

fun <T> Observable<T>.withLoadStatus(loadStatus: BehaviorSubject<ViewState>) = bindLoadStatus(loadStatus)

fun <T> Observable<T>.trackLoadStatus(loadStatus: BehaviorSubject<ViewState>) = bindLoadStatus(loadStatus)

/** With handleErrors false an error clears the status instead of showing it. */
fun <T> Observable<T>.withLoading(loadStatus: BehaviorSubject<ViewState>, handleErrors: Boolean = true) =
    bindLoadStatus(loadStatus, showError = handleErrors)

/**
 * Schedulers are applied before bindLoadStatus, so items and errors reach loadStatus on the main
 * thread; showError keeps its default of true.
 */
fun <T> Observable<T>.observeIoMain(
    loadStatus: BehaviorSubject<ViewState>,
    showLoading: Boolean = true,
    skipNextLoading: Boolean = false
) = subscribeIoObserveMain().bindLoadStatus(loadStatus, showLoading, skipNextLoading)

infix fun Observable<ViewState>.connectProgressable(view: View) = bindViewClickable(view)

infix fun Observable<ViewState>.bindToButton(view: View) = bindViewClickable(view)

fun <T> Observable<T>.subscribeWithCallbacks(onSuccess: (T) -> Unit, onError: (MPAError) -> Unit) =
    subscribeWithErrorMapping(onSuccess, onError)

/**
 * The JvmName keeps this top-level overload apart from the extension form, which compiles to a
 * static method with the same parameter list.
 */
@JvmName("subscribeObservableWithCallbacks")
fun <T> subscribeWithCallbacks(observable: Observable<T>, onSuccess: (T) -> Unit, onError: (MPAError) -> Unit) =
    observable.subscribeWithErrorMapping(onSuccess, onError)

fun <T> subscribeOrError(observable: Observable<T>, onSuccess: (T) -> Unit, onError: (MPAError) -> Unit) =
    observable.subscribeWithErrorMapping(onSuccess, onError)

fun <T> Observable<T>.subscribeWithErrorHandler(onSuccess: (T) -> Unit, onError: (MPAError) -> Unit) =
    subscribeWithErrorMapping(onSuccess, onError)

fun <T> Observable<T>.subscribeResult(onSuccess: (T) -> Unit, onFailed: (MPAError) -> Unit) =
    subscribeWithErrorMapping(onSuccess, onFailed)

fun <T> Observable<T>.subscribeSingle(onSuccess: (T) -> Unit, onFailure: (MPAError) -> Unit) =
    subscribeWithErrorMapping(onSuccess, onFailure)

fun <T> Observable<T>.handleResult(onSuccess: (T) -> Unit, onError: (MPAError) -> Unit) =
    subscribeWithErrorMapping(onSuccess, onError)

/**
 * Runs the call on io and delivers on main. Subscribing clears [errorSubject]; a failure, retried
 * once first when [retry] is set, is published there as an Error unless [ignoreErrors] is set,
 * and still reaches the subscriber.
 */
fun <T> Observable<T>.throttleClicks(errorSubject: Subject3<ViewState>, ignoreErrors: Boolean = false, retry: Boolean = true): Observable<T> =
    (if (retry) retry(1) else this).subscribeIoObserveMain()
        .doOnSubscribe { errorSubject.onNext(ViewState.Empty()) }
        .doOnError { if (!ignoreErrors) errorSubject.onNext(ViewState.Error(it.toMpaError())) }

// RxJava 3 forms, for the callers written against RxJava 3.

fun <T : Any> Observable3<T>.bindLoadStatus(
    loadStatus: BehaviorSubject3<ViewState>,
    showLoading: Boolean = true,
    skipNextLoading: Boolean = false,
    showError: Boolean = true
): Observable3<T> = doOnNext {
    // Same state rules as the RxJava 2 bindLoadStatus, including the 110001 case that clears the
    // status instead of showing an error.
    if (!skipNextLoading) loadStatus.onNext(ViewState.Empty())
}.doOnSubscribe {
    if (showLoading) loadStatus.onNext(ViewState.Loading())
}.doOnError {
    if (SmException.getErrorStatusCode(it) == 110001) loadStatus.onNext(ViewState.Empty())
    else if (showError) {
        loadStatus.onNext(ViewState.Error(it.toMpaError()))
    } else {
        loadStatus.onNext(ViewState.Empty())
    }
}

/**
 * RxJava 3 counterpart of subscribeWithErrorMapping, using the same toMpaError conversion.
 */
fun <T : Any> Observable3<T>.subscribeWithErrorMapping(next: (T) -> Unit, onError: (MPAError) -> Unit, apiErrorParser: ErrorParser = RewardsErrorParser()): Disposable3 =
    subscribe({ next(it) }, { onError(it.toMpaError(apiErrorParser)) }, {})

fun <T : Any> Observable3<T>.subscribeWithErrors(next: (T) -> Unit, onError: (MPAError) -> Unit): Disposable3 =
    subscribeWithErrorMapping(next, onError)

/**
 * retry(1) resubscribes once after a failure, so errorSubject gets an Error only when the second
 * attempt fails too; doOnSubscribe sits below the retry and fires once.
 */
fun <T : Any> Observable3<T>.throttleClicks(errorSubject: Subject3<ViewState>, ignoreErrors: Boolean = false, retry: Boolean = true): Observable3<T> =
    (if (retry) retry(1) else this).subscribeIoObserveMain()
        .doOnSubscribe { errorSubject.onNext(ViewState.Empty()) }
        .doOnError { if (!ignoreErrors) errorSubject.onNext(ViewState.Error(it.toMpaError())) }
