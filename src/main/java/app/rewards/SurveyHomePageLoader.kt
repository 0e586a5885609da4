/*
 * Loads the survey home page, serving a cached copy unless forceRefresh is set or the copy is
 * older than five minutes. A fresh load first gets an integrity token with retries and sends it
 * with the request. Any failure in that chain falls back to a request without the token. A
 * successful response from either path is written to the shared cache.
 */
package app.rewards

import com.calrelor.mpa.data.models.SurveyHomePageResponse
import com.calrelor.mpa.data.services.UserSessionService
import app.safetynet.IntegrityTokenProvider
import app.safetynet.retryWithBackoff
import app.ext.toFlow
import io.reactivex.rxjava3.core.Observable

object SurveyHomePageLoader {
    private val homePageCache = HomePageResponseCache()

    internal fun fetchSurveyHomePage(
        client: UserSessionService,
        forceRefresh: Boolean = false,
        pushAllowed: Boolean,
        integrityManager: IntegrityTokenProvider,
        integrityErrorHandler: (Throwable) -> Unit = {}
    ): Observable<SurveyHomePageResponse> {
        // getResponse returns null when the entry is stale, so a stale entry and forceRefresh both
        // take the network path.
        val cachedResponse = if (forceRefresh) null else homePageCache.getResponse()
        cachedResponse?.let {
            return Observable.just(it)
        } ?: run {
            // Clearing before the network call means a failed load leaves no old response behind
            // for later callers.
            clearCache()
            return integrityManager
                .requestIntegrityToken(client.application)
                .retryWithBackoff()
                .toObservable()
                .flatMap { integrityToken ->
                    client
                        .getSurveyHomePageData(pushAllowed, integrityToken)
                        .doOnNext(StoreResponseAction::store)
                }
                .onErrorResumeNext { it: Throwable ->
                    integrityErrorHandler.invoke(it)

                    // Fall back to a request without an integrity token
                    client
                        .getSurveyHomePageData(pushAllowed)
                        .doOnNext(StoreFallbackResponseAction::store)
                }
                .toFlow()
        }
    }

    fun clearCache() = homePageCache.clear()

    private object StoreResponseAction {
        fun store(response: SurveyHomePageResponse) {
            homePageCache.store(response)
        }
    }

    private object StoreFallbackResponseAction {
        fun store(response: SurveyHomePageResponse) {
            homePageCache.store(response)
        }
    }
}
