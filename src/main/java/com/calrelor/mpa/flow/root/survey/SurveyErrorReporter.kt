/*
 * Reports a survey's API errors through an injected ApiErrorReporter builder. The single instance
 * is created in the companion object, and its init block fills both injected fields before
 * reportApiError can be called. reportApiError returns early when there are no API errors,
 * rebuilds the survey and response from their JSON with the shared Gson, and subscribes to the
 * report, logging any failure.
 */
package com.calrelor.mpa.flow.root.survey

import io.reactivex.schedulers.Schedulers
import com.calrelor.coreext.data.Configs
import com.calrelor.coreext.data.answer.SurveyResponse
import com.calrelor.coreext.utils.ApiErrorReporter
import com.calrelor.mpa.data.models.ResponseApi.ErrorResponse
import com.calrelor.mpa.data.models.SmRewardsSurvey
import app.config.JsonParser
import app.injection2.AppInjector
import javax.inject.Inject
import app.logging.Logger2 as Logger

/**
 * API error reporting service
 */
class SurveyErrorReporter private constructor() {
    @Inject
    lateinit var sessionManager: JsonParser

    @Inject
    lateinit var maker: ApiErrorReporter.Builder

    init {
        AppInjector.Instance.appComponent.injectSurveyFlow(this)
    }


    /**
     * Reports the given error response to the error APIs
     */
    fun reportApiError(errorResponse: ErrorResponse?, survey: SmRewardsSurvey, response: SurveyResponse) {

        // Report only when there is an API error
        val errors = errorResponse?.responsesApiError ?: return
        // Null when the response has no collector id; otherwise it is passed through an Int before
        // becoming text.
        val collectorId = errorResponse.collectorId?.toInt()?.toString()

        val surveyCopy = Configs.coreExtGson().fromJson(survey.toJson(), SmRewardsSurvey::class.java) as SmRewardsSurvey
        val responseData = Configs.coreExtGson().fromJson(response.toJson(), SurveyResponse::class.java) as SurveyResponse

        // Errors with the two skipped codes are ignored by the builder; success needs no handling,
        // and the observeOn moves both callbacks onto the IO scheduler.
        maker.create(surveyCopy)
            .skipErrorCode("collector_closed")
            .skipErrorCode("invalid_survey_version")
                .report(errors, responseData, collectorId)
                .observeOn(Schedulers.io())
                .subscribe(
                        { /* Do nothing */ },
                        { Logger.exception(it, "failed to report reportApiError, $errors") }
                )

    }

    companion object {
        val instance: SurveyErrorReporter = SurveyErrorReporter()
    }

}
