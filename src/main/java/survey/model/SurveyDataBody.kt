/*
 * Groups a survey with its theme and advanced logic, which may be null; trap questions default to
 * null when omitted.
 */
package survey.model

import com.calrelor.coreext.data.model.SmAdvancedLogics
import com.calrelor.coreext.data.model.SmSurvey
import com.calrelor.coreext.data.model.SmTheme
import com.calrelor.mpa.data.models.SmRewardsTrapQuestion

data class SurveyDataBody(val survey: SmSurvey, val theme: SmTheme?, val advancedLogic: SmAdvancedLogics?,
                          val trapQuestions: List<SmRewardsTrapQuestion>? = null)
