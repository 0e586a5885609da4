/*
 * Reads the bundled pre-survey card instructions JSON asset and parses it with Gson into
 * PreSurveyCardInstructions.
 */
package app.rewards

import android.app.Application
import com.google.gson.Gson
import com.calrelor.mpa.data.models.PreSurveyCardInstructions
import java.io.BufferedReader

class PreSurveyInstructionsLoader(private val application: Application) {
    fun loadPreSurveyInstructions(): PreSurveyCardInstructions {
        // use closes the asset stream even if reading throws.
        val jsonString = application.assets.open("pre_survey_card_instructions.json")
            .bufferedReader().use(BufferedReader::readText)
        return Gson().fromJson(jsonString, PreSurveyCardInstructions::class.java)
    }
}
