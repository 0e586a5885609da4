/*
 * Reads survey, logic and theme JSON text from the app's asset folders and lists which survey and
 * theme names exist there. The context must be assigned before any property or read method is
 * used, because every path goes through context.assets. Each name list is built on first access by
 * listing a folder, keeping only ".json" entries with that suffix removed, and is then cached for
 * the object's lifetime. Survey and theme reads open the file directly, while a logic read first
 * checks the folder listing and returns null when the file is absent.
 */
package survey.debug

import android.content.Context
import app.logging.Logger2
import java.io.IOException

class SurveyAssetLoader {

    companion object {
        private const val SURVEY_ASSET_PATH = "surveys"
        private const val LOGIC_ASSET_PATH = "logic"
        private const val THEME_ASSET_PATH = "themes"
    }

    lateinit var context: Context

    /**
     * Null means the folder has not been listed yet; an empty list from an empty or failed listing
     * is non-null, so it is cached and the folder is not listed again.
     */
    private var cachedThemeNames: List<String>? = null
    private var cachedSurveyNames: List<String>? = null

    val themeNames: List<String>
        get() {
            cachedThemeNames?.let { return it }
            val names = listFiles(THEME_ASSET_PATH)
            cachedThemeNames = names
            return names
        }

    val surveyNames: List<String>
        get() {
            cachedSurveyNames?.let { return it }
            val names = listFiles(SURVEY_ASSET_PATH)
            cachedSurveyNames = names
            return names
        }

    private fun listFiles(path: String): List<String> {
        val result = mutableListOf<String>()
        try {
            // An IOException is logged and gives an empty list instead of propagating; for
            // example, entries "a.json" and "b.txt" give ["a"].
            val files = context.assets.list(path)
            if (!files.isNullOrEmpty()) {
                files.forEach { file ->
                    if (file.endsWith(".json")) {
                        result.add(file.removeSuffix(".json"))
                    }
                }
            }
        } catch (e: IOException) {
            Logger2.logException(e)
        }
        return result
    }


    fun readSurveyJson(surveyType: String): String {
        val surveyFile = "$SURVEY_ASSET_PATH/$surveyType.json"
        Logger2.log("test survey file: $surveyFile")

        // There is no existence check, so a missing survey file makes open throw to the caller.
        return context.assets.open(surveyFile).bufferedReader().use { it.readText() }
    }


    fun readLogicJson(surveyType: String): String? {
        val logicFileName = "${surveyType}_logic.json"
        // The file name is looked up in the listing before opening, so type "x" reads
        // "logic/x_logic.json" only if that entry exists and otherwise yields null.
        context.assets.list(LOGIC_ASSET_PATH)?.let { files ->
            if (files.contains(logicFileName)) {
                val fullPath = "$LOGIC_ASSET_PATH/$logicFileName"
                val logicJson = context.assets.open(fullPath).bufferedReader().use { it.readText() }
                Logger2.log("test survey logic file: $fullPath")
                return logicJson
            }
        }
        return null
    }

    fun readThemeJson(surveyTheme: String): String {
        val surveyThemeFile = "$THEME_ASSET_PATH/$surveyTheme.json"
        Logger2.log("test survey theme file: $surveyThemeFile")

        return context.assets.open(surveyThemeFile).bufferedReader().use { it.readText() }
    }
}
