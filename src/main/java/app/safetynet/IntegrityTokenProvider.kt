/*
 * Produces a Google Play Integrity standard token as an RxJava Single. requestIntegrityToken first
 * prepares a token provider with the cloud project number. When that succeeds, it subscribes to a
 * token request retried by retryWithBackoff and passes the token or the error to the outer
 * emitter. Each failure path reports the exception's simple class name through trackEvent, so
 * trackEvent must be assigned before a failure occurs.
 */
package app.safetynet

import android.content.Context
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager
import com.calrelor.mpa.core.ApiKeyStore
import app.analytics.AnalyticsEvent
import app.analytics.IntegrityEvent
import app.analytics.ReasonProperty
import io.reactivex.Single
import io.reactivex.SingleEmitter
import javax.inject.Provider
class IntegrityTokenProvider {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. Its get()
     * result is cast to AnalyticsEvent.
     */
    lateinit var trackEvent: Provider<*>

    fun requestIntegrityToken(applicationContext: Context): Single<String> {
        val integrityManager = IntegrityManagerFactory.createStandard(applicationContext)
        // This runs when the method is called, not on subscribe. A non-numeric stored value throws
        // NumberFormatException here.
        val cloudProjectNumber: Long = ApiKeyStore.ApiKeyName.GoogleCloudProjectNumber.token.toLong()
        return Single.create { emitter: SingleEmitter<String> ->
            integrityManager.prepareIntegrityToken(
                StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
                    .setCloudProjectNumber(cloudProjectNumber)
                    .build()
            )
                .addOnSuccessListener { tokenProvider: StandardIntegrityManager.StandardIntegrityTokenProvider ->
                    try {
                        // Making the inner subscription the emitter's disposable means that
                        // disposing the outer Single also disposes the retrying request.
                        emitter.setDisposable(createRetryingTokenSource(tokenProvider)
                            .subscribe(
                                { token: String ->
                                    emitter.onSuccess(token)
                                },
                                { throwable: Throwable ->
                                    reportErrorType(throwable.javaClass.simpleName)
                                    // The error arrives only after one first attempt and two
                                    // retries, with each retry made one second after a failure.
                                    emitter.onError(throwable)
                                }
                            ))
                    } catch (throwable: Exception) {
                        reportErrorType(throwable.javaClass.simpleName)
                        // Without this check, an error raised after disposal would go to
                        // RxJavaPlugins.onError as undeliverable.
                        if (!emitter.isDisposed()) {
                            emitter.onError(throwable)
                        }
                    }
                }
                .addOnFailureListener { throwable: Exception ->
                    reportErrorType(throwable.javaClass.simpleName)
                    // Preparation failures are not retried; only the token request is.
                    emitter.onError(throwable)
                }
        }
    }

    private fun createRetryingTokenSource(tokenProvider: StandardIntegrityManager.StandardIntegrityTokenProvider): Single<String> =
        createTokenSource(tokenProvider).retryWithBackoff()

    /**
     * Each subscription sends a new request to the same prepared provider, which lets retryWhen
     * resubscribe for a fresh attempt.
     */
    private fun createTokenSource(tokenProvider: StandardIntegrityManager.StandardIntegrityTokenProvider): Single<String> =
        Single.create<String> { emitter: SingleEmitter<String> ->
            tokenProvider.request(StandardIntegrityManager.StandardIntegrityTokenRequest.builder().build())
                .addOnSuccessListener { integrityToken: StandardIntegrityManager.StandardIntegrityToken ->
                    emitter.onSuccess(integrityToken.token())
                }
                .addOnFailureListener { throwable: Exception ->
                    emitter.onError(throwable)
                }
        }

    private fun reportErrorType(simpleName: String) {
        @Suppress("UNCHECKED_CAST")
        val analyticsEvent = trackEvent.get() as AnalyticsEvent
        analyticsEvent
            .withEventName(IntegrityEvent.INTEGRITY_EVENT_NAME)
            .withProperty(ReasonProperty.PROPERTY, simpleName)
            .send()
    }
}
