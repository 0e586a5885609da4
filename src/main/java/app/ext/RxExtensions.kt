package app.ext

import android.view.View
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
import logging.Logger
import java.util.concurrent.TimeUnit

infix fun <T> Observable<T>.bindConsumerObserveMain(consumer: Consumer<T>): Disposable =
    observeOn(AndroidSchedulers.mainThread()).bindConsumer(consumer)

// maps a BooleanResponse to success/throws on error
fun Observable<BooleanResponse>.mapSuccessToBoolean(): Observable<Boolean> =
    map {
        // A false success flag becomes an error, so downstream only ever receives true.
        if (!it.success) {
            throw RuntimeException("Something went wrong")
        }

        true
    }

fun <T> Observable<T>.subscribeIoObserveMain(): Observable<T> =
    subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

/**
 * Only the first item in each 500 ms window passes. A double tap emits once.
 */
fun <T> Observable<T>.throttleClicks(): Observable<T> = throttleFirst(500, TimeUnit.MILLISECONDS)

/**
 * Errors are only logged and never reach the caller. Completion is ignored.
 */
infix fun <T> Observable<T>.subscribeNextOnly(execute: (T) -> Unit) =
        subscribe(execute, { Logger.e(it, "nextSubscribe") }, {})

fun <T> Observable<T>.subscribeWithErrorMapping(next: (T) -> Unit, onError: (MPAError) -> Unit, apiErrorParser: ErrorParser = RewardsErrorParser()) =
        subscribe(next, { onError(it.toMpaError(apiErrorParser)) }, {})

fun <T> BehaviorSubject<T>.toFlow(): Flow<T> = callbackFlow {
    // A BehaviorSubject replays its current value on subscribe. trySend drops items instead of
    // suspending when the buffer is full.
    val disposable = subscribe { trySend(it).isSuccess }
    // The subscription is disposed when the collector cancels.
    awaitClose { disposable.dispose() }
}

fun Throwable.toMpaError(apiErrorParser: ErrorParser = RewardsErrorParser()): MPAError {
    return when {
        this is HttpException -> {
            when (code()) {
                in 400..599 -> {
                    MPAError.NetworkError(toRewardsApiException(this, apiErrorParser))
                }
                else -> {
                    // Blocks the calling thread until the availability check on the IO dispatcher
                    // finishes.
                    val isInternetAvailable: Boolean = runBlocking(Dispatchers.IO) {
                        InternetAvailabilityCheck()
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
            // Only friendly errors expose their description and recovery suggestion. Otherwise a
            // fixed string is used.
            val error = if (this.error.friendly) {
                this.error.description + " " + this.error.recoverySuggestion
            } else {
                "2131951830"
            }
            when {
                // A host lookup failure is reported as no internet rather than as a string error.
                error.contains("No address associated with hostname") -> MPAError.NoInternetError
                else -> MPAError.StringError(error, this)
            }
        }

        else -> {
            val isInternetAvailable: Boolean = runBlocking(Dispatchers.IO) {
                InternetAvailabilityCheck()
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

private fun toRewardsApiException(
    httpApiException: HttpException,
    apiErrorParser: ErrorParser
): SMRewardsApiException {
    var smRewardsApiException = apiErrorParser.parse(httpApiException)
    // When the parser gives nothing usable, build the exception from the HTTP status and message,
    // keeping the original HttpException attached.
    if (smRewardsApiException == null || !smRewardsApiException.isValid) {
        smRewardsApiException =
            SMRewardsApiException(0, httpApiException.code(), httpApiException.message())
        smRewardsApiException.httpException = httpApiException
    }

    return smRewardsApiException
}

fun <T> Observable<T>.bindLoadStatus(
    loadStatus: BehaviorSubject<ViewState>,
    showLoading: Boolean = true,
    skipNextLoading: Boolean = false,
    showError: Boolean = true
) = doOnNext {
    // Any item clears the loading state unless skipNextLoading is set.
    if (!skipNextLoading) loadStatus.onNext(ViewState.Empty())
}.doOnSubscribe {
    // Loading is published on subscribe, before any item arrives.
    if (showLoading) loadStatus.onNext(ViewState.Loading())
}.doOnError {
    // Status 110001 clears the state instead of showing an error.
    if (SmException.getErrorStatusCode(it) == 110001) loadStatus.onNext(ViewState.Empty())
    else if (showError) {
        loadStatus.onNext(ViewState.Error(it.toMpaError()))
    } else {
        loadStatus.onNext(ViewState.Empty())
    }
}

infix fun Observable<ViewState>.bindViewClickable(view: View) =
        doOnDispose { view.isClickable = true }.doOnNext { view.isClickable = !it.isLoading }.doOnError {
            view.isClickable = true
        }

infix fun Observable<ViewState>.bindInputBlocking(view: InputBlockingView) =
        doOnDispose { view.unblock() }.doOnNext {
            if (it.isLoading)
                view.block()
            else
                view.unblock()
        }.doOnError {
            view.unblock()
        }

infix fun <T> Observable<T>.bindSubject(subject: Subject<T>) = subscribe(
    { subject.onNext(it) }, { Logger.e(it, "Bind subject") }, {},
)

infix fun <T> Observable<T>.bindConsumer(consumer: Consumer<T>): Disposable = subscribe(consumer, { Logger.e(it, "Bind consumer") }, {})
