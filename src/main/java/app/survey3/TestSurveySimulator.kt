/*
 * Serves locally built responses for a test survey in place of the survey network calls.
 * startTestRun records a TestRunData from the SurveyDebugMenu overrides. After that,
 * getSurveyMetaData, submitStartSurvey and submitFinishedSurvey return a single-item Observable
 * for a matching task id and null for every other id. The start response is assembled from JSON
 * read through SurveyAssetLoader and parsed with Gson in two steps. The one shared state is
 * testRun, held in a single app-wide instance and replaced or cleared by startTestRun and
 * clearTestRun.
 */
package app.survey3

import android.content.Context
import app.injection2.AppInjector
import com.calrelor.coreext.data.Configs
import com.calrelor.coreext.data.model.SmAdvancedLogics
import com.calrelor.coreext.data.model.SmDataSurvey
import com.calrelor.coreext.data.model.SmTheme
import com.calrelor.mpa.data.models.InternalSurveyMetaData
import com.calrelor.mpa.data.models.SmRewardsSurvey
import com.calrelor.mpa.data.models.SubmittableSurvey
import com.calrelor.mpa.data.models.SurveyFinishedResponse
import com.calrelor.mpa.data.models.SurveyFinishedStatus
import com.calrelor.mpa.data.services.retrofitapi.SurveyStartResponse
import io.reactivex.Observable
import javax.inject.Inject
import app.logging.Logger2
import survey.debug.SurveyAssetLoader
import survey.debug.SurveyDebugMenu
import survey.model.SurveyDataBody

class TestSurveySimulator private constructor() {

    companion object {
        /**
         * Created on first access to the companion, which runs the injection below, so the app
         * component must be ready by then.
         */
        val instance = TestSurveySimulator()
    }

    @Inject lateinit var context: Context
    @Inject lateinit var config: SurveyDebugMenu
    @Inject lateinit var configHelper: SurveyAssetLoader

    private var testRun: TestRunData? = null

    init {
        AppInjector.Instance.appComponent.injectLoader(this)
    }

    /**
     * True only on a test build, for the Int.MIN_VALUE id, and when that id matches the recorded
     * run.
     */
    private fun isActiveTestSurvey(surveyTaskId: Int): Boolean {
        val isTest = isTestSurveyId(surveyTaskId)
        return isTest && surveyTaskId == testRun?.surveyTaskId
    }

    /**
     * The file holds a wrapper whose data is parsed a second time into the survey model.
     */
    private fun loadSurveyData(surveyType: String): SmDataSurvey {
        val json = configHelper.readSurveyJson(surveyType)
        val surveyJson = Configs.camelGson().fromJson(json, TestSurveyJson::class.java)
        return Configs.camelGson().fromJson(surveyJson.data, SmDataSurvey::class.java)
    }

    /**
     * With no logic file this returns null, which is passed on to SurveyDataBody.
     */
    private fun loadAdvancedLogics(surveyType: String): SmAdvancedLogics? {
        val json = configHelper.readLogicJson(surveyType)
        return json?.let {
            val logicsJson = Configs.camelGson().fromJson(it, TestLogicsJson::class.java)
            Configs.camelGson().fromJson(logicsJson.data, SmAdvancedLogics::class.java)
        }
    }

    private fun loadTheme(theme: String): SmTheme {
        val json = configHelper.readThemeJson(theme)
        val themeJson = Configs.camelGson().fromJson(json, TestThemeJson::class.java)
        return Configs.camelGson().fromJson(themeJson.data, SmTheme::class.java)
    }

    fun getSurveyMetaData(surveyTaskId: Int): Observable<InternalSurveyMetaData>? {
        if (!isActiveTestSurvey(surveyTaskId)) return null
        Logger2.debug("Simulate getSurveyMetaData() call for test survey $surveyTaskId")
        return Observable.just(
            InternalSurveyMetaData(
                true,
                99,
                99,
                0,
                surveyTaskId,
                false
            )
        )
    }

    fun submitStartSurvey(surveyTaskId: Int, offset: Int = 0, limit: Int = 10): Observable<SurveyStartResponse>? {
        if (!isActiveTestSurvey(surveyTaskId)) return null
        // A local copy lets Kotlin smart-cast the mutable property and keeps one run for the whole
        // call.
        val testRun = testRun ?: return null
        Logger2.debug("Simulate submitStartSurvey() call for test survey $surveyTaskId")
        val surveyData = loadSurveyData(testRun.surveyType)
        val advancedLogics = loadAdvancedLogics(testRun.surveyType)
        val smTheme = testRun.surveyTheme?.let { loadTheme(it) }
        val surveyDataBody = SurveyDataBody(surveyData.survey, smTheme, advancedLogics)

        // The offset and limit arguments are echoed back in the response.
        return Observable.just(
            SurveyStartResponse(
                surveyTaskId,
                "",
                limit,
                offset,
                surveyDataBody,
                surveyTaskId.toString()
            )
        )
    }

    @Suppress("UnusedPrivateMember")
    fun submitFinishedSurvey(survey: SmRewardsSurvey): Observable<SurveyFinishedResponse>? {
        if (!isActiveTestSurvey(survey.surveyTaskId)) return null
        Logger2.debug("Simulate submitFinishedSurvey() call for test survey ${survey.surveyTaskId}")
        // Complete maps to CompleteReward, Disqualified to Disqualified, and any other status to
        // CompleteReward.
        val status = when (survey.status) {
            SubmittableSurvey.StatusValue.Complete -> SurveyFinishedStatus.CompleteReward
            SubmittableSurvey.StatusValue.Disqualified -> SurveyFinishedStatus.Disqualified
            else -> SurveyFinishedStatus.CompleteReward
        }
        return Observable.just(SurveyFinishedResponse(status, survey.reward))
    }

    fun startTestRun(surveyTaskId: Int): Boolean {
        // The run is cleared first, so a missing type override leaves no run active and returns
        // false.
        clearTestRun()
        val surveyType = config.getTypeOverride() ?: return false
        testRun = TestRunData(surveyTaskId, surveyType, config.getThemeOverride())
        return true
    }

    fun clearTestRun() {
        testRun = null
    }
}
