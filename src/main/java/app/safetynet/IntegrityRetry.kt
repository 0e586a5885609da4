package app.safetynet

import com.google.android.play.core.integrity.StandardIntegrityException
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * An extension function to retry the API call when it fails.
 * Each failed attempt waits [delaySeconds] and retries the api call, up to [maxRetries] retries.
 * When the last retry fails too, the error is passed on.
 *
 * @param maxRetries: Number of retries
 * @param delaySeconds: Seconds to wait before each retry
 */
internal fun <T : Any> Single<T>.retryWithBackoff(
    maxRetries: Int = 2,
    delaySeconds: Long = 1L
): Single<T> {
    // With the defaults, the first two failures each wait 1 second and then resubscribe. The third
    // failure is emitted, so there are at most 3 attempts and 2 seconds of added wait.
    return this.retryWhen { errors ->
        // One element more than maxRetries so that the last failure reaches the error branch
        errors.zipWith(Flowable.range(1, maxRetries + 1), { throwable: Throwable, retryAttempt: Int ->
            throwable to retryAttempt
        }).flatMap { (throwable: Throwable, retryAttempt: Int) ->
            if (retryAttempt <= maxRetries) {
                // The timer's emission is what triggers the resubscription. Its value is ignored.
                Flowable.timer(delaySeconds, TimeUnit.SECONDS)
            } else
                Flowable.error(throwable)
        }
    }
}

/**
 * An extension function to translate a Google Play Integrity Api's exception into
 * a readable error message.
 */
internal fun StandardIntegrityException.toErrorCodeString(): String =
    SafetyNetStatusCodes.INSTANCE.getErrorMessage(this.errorCode)
