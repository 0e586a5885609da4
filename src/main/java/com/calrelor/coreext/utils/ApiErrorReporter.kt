/*
 * Turns a response API error JSON into logged ResponseApiError records, one for each error item
 * whose code isn't skipped. report parses on subscription. Each record gets survey fields, the
 * error's code and detail, page and question context when both ids resolve, caller info and a CSV
 * of the response. Pages are indexed once from the survey, and a page's questions are indexed the
 * first time that page is looked up.
 */
package com.calrelor.coreext.utils

import com.google.gson.Gson
import com.calrelor.coreext.data.Page
import com.calrelor.coreext.data.Survey
import com.calrelor.coreext.data.answer.SurveyResponse
import com.calrelor.coreext.data.answer.csv.ResponseCsvBuilder
import com.calrelor.coreext.data.question.Question
import io.reactivex.Observable
import app.render.CollectionUtils
import app.logging.Logger2

class ApiErrorReporter(
    private val survey: Survey,
    private val csvBuilder: ResponseCsvBuilder
) {
    /**
     * csvBuilder must be assigned before create, or reading the lateinit field throws.
     */
    class Builder {
        lateinit var csvBuilder: ResponseCsvBuilder

        fun create(survey: Survey) = ApiErrorReporter(survey, csvBuilder)
    }

    private val pageEntries: HashMap<String, IndexedEntry> = HashMap()
    private val questionEntries: HashMap<String, IndexedEntry> = HashMap()
    private val extraFields: HashMap<String, Any?> = HashMap()
    /**
     * The set allows null, but skipErrorCode only adds non-null codes, so errors without a code
     * are always reported.
     */
    private val skippedCodes = HashSet<String?>()
    private val gson = Gson()
    fun skipErrorCode(code: String) = apply {
        skippedCodes.add(code)
    }

    private fun addApiErrorFields(responseApiError: ResponseApiError, apiError: ApiError, response: SurveyResponse) {
        apiError.code?.let {
            responseApiError.putInfo("code", it)
        }
        apiError.detail?.let {
            responseApiError.putInfo("detail", it)
        }
        // Looking up the page first also indexes that page's questions, which the question lookup
        // below relies on.
        val pageEntry = apiError.pageId?.let { findPageEntry(it) }
        val questionEntry = apiError.questionId?.let { questionEntries[it] }
        // Page and question details are added only when both ids resolve; the code and detail
        // above are kept either way.
        if (pageEntry == null || questionEntry == null) return
        val page = pageEntry.item as Page
        responseApiError.putInfo("pageId", page.id)
        responseApiError.putInfo("pageIndex", pageEntry.index)
        page.title?.let { responseApiError.putInfo("pageTitle", it) }
        page.description?.let { responseApiError.putInfo("pageDescription", it) }

        val question = questionEntry.item as Question
        responseApiError.putInfo("questionId", question.id)
        responseApiError.putInfo("questionTitle", question.title)
        responseApiError.putInfo("questionIndex", questionEntry.index)
        response.getAnswer(question.id)
            ?.let {
                val json = gson.toJson(it)
                responseApiError.putLog("answerJson", json)
            }
    }

    /**
     * defer runs the parsing and logging on each subscription, and an exception thrown there, such
     * as Gson failing on malformed JSON, reaches subscribers as onError.
     */
    fun report(
        errorJson: String,
        response: SurveyResponse,
        recordId: String? = null,
        errorInfo: Map<String, Any?>? = null
    ): Observable<Int> = Observable.defer {
        Observable.just(reportErrorJson(errorJson, response, recordId, errorInfo))
    }

    private fun reportErrorJson(
        errorJson: String,
        response: SurveyResponse,
        recordId: String?,
        errorInfo: Map<String, Any?>?
    ): Int {
        val parsed = gson.fromJson(errorJson, ErrorDto::class.java)
        // A null or empty errors list returns 0 and logs no records.
        if (CollectionUtils.isEmptyCollection(parsed.errors)) {
            Logger2.error("fail to parse response API error json: $errorJson")
            return 0
        }

        var reportedCount = 0
        csvBuilder.setRecordDelimiter("<-LF->")
        // With "X" skipped, codes [X, Y, null] log two records and return 2.
        parsed.errors?.forEach {
            val errorCode = it.code
            if (errorCode in skippedCodes) {
                Logger2.info("skip reporting apiError of code " + it.code)
                return@forEach
            }
            reportError(it, errorJson, response, recordId, errorInfo)
            reportedCount++
        }
        Logger2.info("reported $reportedCount errors for json: $errorJson")
        return reportedCount
    }


    private fun findPageEntry(pageId: String): IndexedEntry? {
        // Filled on first use with zero-based page positions; a survey with no pages leaves the
        // map empty, so this repeats on every call.
        if (pageEntries.isEmpty()) {
            survey.pages.forEachIndexed { index, page ->
                pageEntries[page.id] = IndexedEntry(index, page, false)
            }
        }
        // processed stops a page's questions from being indexed twice; question indexes are
        // zero-based within their own page, so two pages can both hold index 0.
        pageEntries[pageId]?.let { entry ->
            if (!entry.processed) {
                val page = entry.item as Page
                page.questions.forEachIndexed { index, question ->
                    questionEntries[question.id] = IndexedEntry(index, question, true)
                }
                entry.processed = true
            }
        }
        return pageEntries[pageId]
    }

    private fun reportError(
        apiError: ApiError,
        errorJson: String,
        response: SurveyResponse,
        recordId: String?,
        errorInfo: Map<String, Any?>?
    ) {
        val responseApiError = ResponseApiError()
        responseApiError.putInfo("surveyId", survey.id)
        responseApiError.putInfo("surveyVersion", survey.version)
        responseApiError.putInfo("errorJson", errorJson)
        addApiErrorFields(responseApiError, apiError, response)
        errorInfo?.forEach { (field, value) -> value?.let { responseApiError.putInfo(field, it) } }
        val csv = csvBuilder.build(survey, response, recordId)
        // The CSV, built with the delimiter set in reportErrorJson, is logged inside quotes
        // between {-csv-| and |-csv-} markers.
        responseApiError.putLog("responseCsv", "\"{-csv-|$csv|-csv-}\"")
        extraFields.forEach { (field, value) -> value?.let { responseApiError.putInfo(field, it) } }
        responseApiError.log()
    }
}
