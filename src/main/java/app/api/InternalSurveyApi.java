package app.api;

import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.mpa.data.models.InternalSurveyMetaData;
import com.calrelor.mpa.data.models.SmRewardsSurvey;
import com.calrelor.mpa.data.models.SurveyFinishedResponse;

import io.reactivex.Observable;
import survey.model.SurveyRejectionResponse;

/**
 * Survey ids are ints and the collector token is a string. finishInternalSurvey takes the same
 * SmRewardsSurvey type that startInternalSurvey emits.
 */
public interface InternalSurveyApi {

    /**
     * Rejects a survey
     *
     * @param surveyId the id of the survey for which the respondent rejects
     * @return an observable for the results
     */
    Observable<SurveyRejectionResponse> rejectSurvey(int surveyId);

    /**
     * Starts an internal survey
     *
     * @param respondentId the id of respondent
     * @param collectorToken the collector token
     * @return an observable for a SmRewardsSurvey object
     */
    Observable<SmRewardsSurvey> startInternalSurvey(int respondentId, String collectorToken);

    /**
     * Gets the metadata of an internal survey
     *
     * @param surveyId the id of the survey
     * @return an observable for an InternalSurveyMetaData object
     */
    Observable<InternalSurveyMetaData> getInternalSurveyMetaData(int surveyId);

    /**
     * Finishes an internal survey with the given response
     *
     * @param internalSurvey the finished survey
     * @param response the survey response
     * @return an observable for a SurveyFinishedResponse object
     */
    Observable<SurveyFinishedResponse> finishInternalSurvey(SmRewardsSurvey internalSurvey, SurveyResponse response);

}
