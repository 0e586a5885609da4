/*
 * Builds the start, metadata, rejection and finish calls for internal reward surveys. Task ids
 * that isTestSurveyId accepts go to TestSurveySimulator, and all others go to the
 * SurveyTakingTarget service. startInternalSurvey maps the start response into an SmRewardsSurvey
 * and stores it in RewardsSurveyCache. Later, finishInternalSurvey stores the response, builds the
 * trap, quality and response payloads, submits them and, on success, clears the cache for that
 * task. Every public method wraps its work in Observable.defer, so nothing runs until subscription
 * and each subscription repeats it.
 */
package com.calrelor.mpa.data.services.implementations

import com.calrelor.coreext.data.Configs
import com.calrelor.coreext.data.LocaleTitle
import com.calrelor.coreext.data.TrapHost
import com.calrelor.coreext.data.answer.SurveyResponse
import com.calrelor.coreext.data.answer.response.SurveyResponseBuilder
import com.calrelor.coreext.data.model.SmAdvancedLogics
import com.calrelor.coreext.data.model.SmDataSurvey
import com.calrelor.coreext.data.model.SmSurvey
import com.calrelor.coreext.data.model.SmTheme
import com.calrelor.mpa.data.models.InternalSurveyMetaData
import com.calrelor.mpa.data.models.ResponseQualityBuilder
import com.calrelor.mpa.data.models.SmRewardsSurvey
import com.calrelor.mpa.data.models.SmRewardsTrapQuestion
import com.calrelor.mpa.data.models.SubmittableSurvey
import com.calrelor.mpa.data.models.SurveyFinishedResponse
import com.calrelor.mpa.data.models.TrapQuestionResponse
import com.calrelor.mpa.data.services.retrofitapi.InternalSurveyRequest
import com.calrelor.mpa.data.services.retrofitapi.StartSurveyRequest
import com.calrelor.mpa.data.services.retrofitapi.SurveyStartResponse
import com.calrelor.mpa.data.services.retrofitapi.SurveyTakingTarget
import app.api.InternalSurveyApi
import app.injection2.AppInjector
import app.survey3.TestSurveySimulator
import app.survey3.isTestSurveyId
import survey.model.SurveyCompletedBody
import survey.model.SurveyRejectionResponse
import retrofit2.Retrofit
import io.reactivex.Observable
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import javax.inject.Inject

class InternalSurveyService(retrofit: Retrofit) : RetrofitServiceHolder(retrofit, SurveyTakingTarget::class.java), InternalSurveyApi {
    @Inject
    internal lateinit var trapHost: TrapHost

    init {
        // Fills trapHost; it must run before any method reads trapHost, otherwise the lateinit
        // property throws UninitializedPropertyAccessException.
        AppInjector.Instance.appComponent.injectDataServices(this)
    }

    override fun finishInternalSurvey(survey: SmRewardsSurvey, response: SurveyResponse): Observable<SurveyFinishedResponse> {
        return Observable.defer {
                    // The response is cached under the task id before anything is built or
                    // submitted.
                    RewardsSurveyCache.getInstance().storeResponse(response, survey.surveyTaskId)

                    // Null when the survey has no trap questions; trapResponses can also yield
                    // null, and the body then carries null traps.
                    val trapPayload: JsonArray? = survey.trapQuestions?.let { trapQuestions->
                        trapResponses(response, trapQuestions)
                    }

                    // Trap answers are read above, before the session is ended here; the check
                    // skips ending a session that was never started.
                    if (trapHost.sessionStarted) {
                        trapHost.endSession()
                    }

                    // response quality
                    val blocks = survey.blocks
                    // The builder output is turned into a string and re-parsed as a Gson
                    // JsonArray; if that text is not a JSON array, asJsonArray throws, and inside
                    // defer the stream ends with that error.
                    val qualityPayload: JsonArray = JsonParser.parseString(ResponseQualityBuilder(blocks, response).buildJson().toString()).asJsonArray

                    // the original survey response model
                    val surveyPayload = SurveyResponseBuilder(
                            Configs.coreExtGson().fromJson(survey.toJson(),
                                    SmRewardsSurvey::class.java) as SmRewardsSurvey,
                            Configs.coreExtGson().fromJson(response.toJson(),
                                    SurveyResponse::class.java) as SurveyResponse
                    ).buildJson().toString().let {
                            // Survey and response are first re-read through the core Gson instance
                            // from their own JSON, and the builder's output is parsed back into a
                            // JsonObject for the body.
                            JsonParser.parseString(it).asJsonObject
                    }

                    // Carries the task id, token, status in JSON form and the three payloads; only
                    // the backend branch sends it, while the simulator receives the survey itself.
                    val body = SurveyCompletedBody(
                        surveyTaskId = survey.surveyTaskId,
                        token = survey.token,
                        response = surveyPayload,
                        status = survey.status.toJson(),
                        traps = trapPayload,
                        quality = qualityPayload
                    )

                    (if (isTestSurveyId(survey.surveyTaskId)) {
                        // either use simulator
                        TestSurveySimulator.instance.submitFinishedSurvey(survey)
                    } else {
                        // or talk to the backend
                        (service as SurveyTakingTarget).submitFinishedSurvey(body)
                    }
                         ?:
                        Observable.error<SurveyFinishedResponse?>(Exception("Fail to submit test survey ${survey.surveyTaskId}"))
                    ).map { finishedResp ->
                        RewardsSurveyCache.getInstance().removeAllSurveyData(survey.surveyTaskId)
                        // Runs only on a successful emission, so the cached response and survey
                        // stay in RewardsSurveyCache when submission errors.
                        return@map finishedResp
                    }
                }
    }

    /**
     * A null result from either the simulator or the backend is replaced by Observable.J with an
     * exception naming the task id.
     */
    override fun getInternalSurveyMetaData(surveyTaskId: Int): Observable<InternalSurveyMetaData> {
        // Test task ids never reach the backend, and the request object is built only for real
        // ids.
        return Observable.defer {
            if (isTestSurveyId(surveyTaskId)) {
                // either use simulator
                TestSurveySimulator.instance.getSurveyMetaData(surveyTaskId)
            } else {
                // or talk to the backend
                val request = InternalSurveyRequest(surveyTaskId)
                (service as SurveyTakingTarget).getSurveyMetaData(request)
            }
            ?: Observable.error(Exception("Fail to get test survey meta data: $surveyTaskId"))
        }
    }

    /**
     * Turns each start response into an SmRewardsSurvey with status Started, stores it in
     * RewardsSurveyCache, then replaces it with the observable that rakeImageTags returns for it.
     */
    private fun mapToSmRewardsSurvey(startResponse: Observable<SurveyStartResponse>, surveyTaskId: Int): Observable<SmRewardsSurvey> {
        return startResponse.map {
            // Bounty and length may arrive as a string, an int or a double; anything else,
            // including null, becomes 0 through toInt.
            val bountyAmount = it.bountyAmt.toInt(0)
            val length = it.surveyLength.toInt(0)
            val apiSurvey: SmSurvey = it.surveyData.survey
            val apiTheme: SmTheme? = it.surveyData.theme
            val apiAdvancedLogic: SmAdvancedLogics? = it.surveyData.advancedLogic
            val surveyTaskToken: String = it.surveyToken

            // The SmDataSurvey wrapper gets the API survey and an empty collector list, and a
            // single locale title is derived from that same survey.
            SmRewardsSurvey().also { rewardsSurvey ->
                rewardsSurvey.init(
                    SmDataSurvey().also {
                        it.survey = apiSurvey
                        it.collectors = emptyList()
                    },
                    listOf(LocaleTitle.fromSmSurvey(apiSurvey)),
                    apiAdvancedLogic,
                    apiTheme,
                    surveyTaskId,
                    surveyTaskToken,
                    SubmittableSurvey.StatusValue.Started,
                    bountyAmount,
                    length
                )
                    .trapQuestions(it.surveyData.trapQuestions)
                    .warningUiLimit(it.showModalLimit)
                    .speedingThreshold(it.threshold)
                    .checkProfanity(it.showProfanityModal)
                    .pasteEnabled(it.pasteEnabled)
            }
                .also { s ->
                    RewardsSurveyCache.getInstance().storeSurvey(s)
                }
        }.flatMap {
            // The survey was stored in the cache just before this step.
            RewardsSurveyCache.getInstance().rakeImageTags(it)
        }
    }

    /**
     * Lenient conversion: "15" gives 15, 12.9 truncates to 12 and 7 stays 7, while null, a Long or
     * any other type gives default. A non-numeric string such as "abc" throws
     * NumberFormatException, which inside map ends the stream with an error.
     */
    private fun Any?.toInt(default: Int): Int
    {
        return when(this)
        {
            is String -> toInt()
            is Int -> this
            is Double -> toInt()
            else ->
                default
        }
    }

    /**
     * Returns null when there are no trap questions, when trapHost has no answers for the
     * response, or when no answer maps to a question with a valid option; otherwise it returns a
     * Gson array of TrapQuestionResponse objects.
     */
    private fun trapResponses(response: SurveyResponse, list: List<SmRewardsTrapQuestion>): JsonArray? {
        if (list.isEmpty()) return null

        return trapHost.getTrapAnswers(response)?.let { trapAnswers ->
            val responses = mutableListOf<TrapQuestionResponse>()

            // response() drops answers whose id matches no question and answers whose chosen
            // indices are all out of range.
            trapAnswers.forEach { answer ->

                response(answer, list)?.let {
                    responses.add(it)
                }
            }
            if (!responses.isEmpty()) {
                Configs.coreExtGson().toJsonTree(responses) as JsonArray } else {
                null
            }
        }
    }

    /**
     * Unlike the other calls, this has no test-id branch and no null fallback, so test ids also go
     * to the backend.
     */
    override fun rejectSurvey(surveyTaskId: Int): Observable<SurveyRejectionResponse> {
        return Observable.defer {
            (service as SurveyTakingTarget).submitRejectSurvey(InternalSurveyRequest(surveyTaskId))
        }
    }

    /**
     * recaptchaToken is sent only to the backend; the simulator branch receives the task id alone.
     */
    override fun startInternalSurvey(
        surveyTaskId: Int,
        recaptchaToken: String
    ) : Observable<SmRewardsSurvey> {
        // The null fallback applies to whichever source was chosen, and its observable, an error
        // one included, is passed through mapToSmRewardsSurvey.
        return Observable.defer {
                (
                    (if (isTestSurveyId(surveyTaskId)) {
                         // either use simulator
                         TestSurveySimulator.instance.submitStartSurvey(surveyTaskId)
                     } else {
                         // or talk to the backend
                         (service as SurveyTakingTarget).submitStartSurvey(StartSurveyRequest(surveyTaskId, recaptchaToken))
                     }) ?: Observable.error(Exception("Fail to start test survey $surveyTaskId"))
                ).let { startResponse->
                    mapToSmRewardsSurvey(startResponse, surveyTaskId)
                }
            }
    }
}
