package app.survey3

import com.google.gson.JsonElement

/**
 * The wrappers of the debug test-survey assets (surveys/, logic/, themes/): each holds its model
 * under "data", which TestSurveySimulator parses in a second step.
 */
class TestSurveyJson(val data: JsonElement?)

class TestLogicsJson(val data: JsonElement?)

class TestThemeJson(val data: JsonElement?)
