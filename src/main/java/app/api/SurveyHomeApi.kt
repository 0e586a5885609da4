package app.api

import com.calrelor.mpa.data.models.SurveyHomePageResponse
import io.reactivex.Observable
interface SurveyHomeApi {
    fun dismissMessage(id: String): Observable<Boolean>

    /**
     * pushAllowed defaults to true, as it does in SurveyHomeBody.
     */
    fun getSurveyHomePageData(pushAllowed: Boolean = true, integrityToken: String = ""): Observable<SurveyHomePageResponse>
}
