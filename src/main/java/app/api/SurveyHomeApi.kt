package app.api

import com.calrelor.mpa.data.models.SurveyHomePageResponse
import io.reactivex.Observable
interface SurveyHomeApi {
    fun dismissMessage(id: String): Observable<Boolean>

    /**
     * Unlike the account reads, refresh defaults to true here.
     */
    fun getSurveyHomePageData(refresh: Boolean = true, categoryId: String = ""): Observable<SurveyHomePageResponse>
}
