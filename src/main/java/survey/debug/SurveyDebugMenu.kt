/*
 * Builds debug menu entries for toggling automation mode and choosing a survey type and theme, and
 * stores each choice with Hawk under "enable_automation", "survey_type" and "survey_theme". helper
 * must be assigned before createDebugItems runs, because the type and theme options come from the
 * loader's asset names. Each option list is built once, starts with a "None" entry and is cached.
 * The override getters turn the stored "none" value back into null, so callers can tell that
 * nothing was chosen.
 */
package survey.debug

import com.orhanobut.hawk.Hawk
import com.calrelor.foundation.debug.data.DebugButtonItem
import com.calrelor.foundation.debug.data.DebugSelectorItem
import com.calrelor.foundation.debug.data.DebugSelectorOption
import com.calrelor.foundation.debug.data.DebugToggleItem

class SurveyDebugMenu {

    companion object

    private var themeOptions: List<DebugSelectorOption>? = null
    private var typeOptions: List<DebugSelectorOption>? = null
    /**
     * Shared first entry of both option lists; its value "none" is also the default returned by
     * storage when nothing has been saved.
     */
    private val defaultOption = DebugSelectorOption("None", "none")

    lateinit var helper: SurveyAssetLoader

    fun createDebugItems(testSurveyRunner: () -> Unit): List<Any> {
        return mutableListOf<Any>().apply {
            add(DebugToggleItem("Automation Mode", isAutomationMode) {
                isAutomationMode = it
            })
            // Picking an option writes its value straight to storage, and the shown selection is
            // read back from storage each time the items are built.
            add(DebugSelectorItem("Survey Type", buildTypeOptions(), selectedTypeOption(), false, { saveType(it.value) }, true))
            add(DebugSelectorItem("Survey Theme", buildThemeOptions(), selectedThemeOption(), false, { saveTheme(it.value) }, true))
            add(DebugButtonItem("Take Survey") { testSurveyRunner() })
        }
    }
    fun getThemeOverride(): String? {
        val savedTheme = getSavedTheme()
        // Stored "none" becomes null, while any other stored value, such as "dark", is returned
        // unchanged.
        return if (savedTheme == defaultOption.value) null else savedTheme
    }
    fun getTypeOverride(): String? {
        val savedType = getSavedType()
        return if (savedType == defaultOption.value) null else savedType
    }

    private fun getSavedTheme(): String {
        return Hawk.get("survey_theme", defaultOption.value)
    }
    private fun getSavedType(): String {
        return Hawk.get("survey_type", defaultOption.value)
    }
    private fun saveTheme(theme: String) {
        Hawk.put("survey_theme", theme)
    }
    private fun saveType(type: String) {
        Hawk.put("survey_type", type)
    }

    private fun selectedTypeOption(): DebugSelectorOption {
        val type = getSavedType()
        // A saved value that is not among the current asset names is displayed as "None", but
        // storage keeps it, so getTypeOverride still returns it.
        return buildTypeOptions().find { it.value == type } ?: defaultOption
    }

    private fun selectedThemeOption(): DebugSelectorOption {
        val theme = getSavedTheme()
        return buildThemeOptions().find { it.value == theme } ?: defaultOption
    }

    private fun buildThemeOptions(): List<DebugSelectorOption> {
        // Once cached, the list is reused, so asset names are read only on the first build for
        // this instance.
        themeOptions?.let { return it }

        val themes = mutableListOf<DebugSelectorOption>().apply {
            add(defaultOption)
            addAll(helper.themeNames.map { DebugSelectorOption(it, it) })
        }
        themeOptions = themes
        return themes
    }

    private fun buildTypeOptions(): List<DebugSelectorOption> {
        typeOptions?.let { return it }

        val types = mutableListOf<DebugSelectorOption>().apply {
            add(defaultOption)
            addAll(helper.surveyNames.map { DebugSelectorOption(it, it) })
        }
        typeOptions = types
        return types
    }

    /**
     * Every read and write goes through storage; no copy is kept in memory.
     */
    var isAutomationMode: Boolean
        get() = Hawk.get("enable_automation", false)
        set(value) { Hawk.put("enable_automation", value) }
}
