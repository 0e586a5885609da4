package app.survey3

import com.calrelor.baselib.common.system.EnvironmentConfig
import com.calrelor.mpa.data.models.SurveyMetaData

/**
 * This is true only for the sentinel task id on a test build.
 */
val SurveyMetaData.isTestSurvey: Boolean get() = isTestSurveyId(surveyTaskId())

// Test surveys are identified by Int.MIN_VALUE as task id, only on test builds.
fun isTestSurveyId(surveyTaskId: Int) = EnvironmentConfig.instance
    .isTestBuild && surveyTaskId == Int.MIN_VALUE
