package com.calrelor.mpa.data.services.implementations

import android.annotation.SuppressLint
import android.content.Context
import com.calrelor.coreext.data.LocaleHelper
import com.calrelor.coreext.data.LocalizedData
import com.calrelor.coreext.data.Survey
import com.calrelor.coreext.data.answer.SurveyResponse
import com.calrelor.mpa.data.models.SmRewardsSurvey
import com.calrelor.rewards.R
import app.contrast.IconDrawableProvider
import io.reactivex.Observable
import app.injection2.AppInjector
import app.logging.Logger2
import app.render.HtmlImageResizer
import app.render.ImageCache
import java.io.File
import javax.inject.Inject

/**
 * Singleton holding the NRE surveys and their responses, keyed by survey task id.
 */
class RewardsSurveyCache private constructor() {

    @Inject lateinit var context: Context
    @Inject lateinit var localHelper: LocaleHelper
    @Inject lateinit var imageNotAvailableDrawables: IconDrawableProvider
    @Inject lateinit var imageTagRaker: HtmlImageResizer

    @SuppressLint("UseSparseArrays")
    private val storedSurveys = HashMap<Int, SmRewardsSurvey>()
    @SuppressLint("UseSparseArrays")
    private val storedResponses = HashMap<Int, SurveyResponse>()

    /**
     * Injection runs in the constructor, so the lateinit fields are set before any method can be
     * called.
     */
    init {
        AppInjector.Instance.appComponent.injectDataRepository(this)
    }

    /**
     * Builds a LocalizedData object from the NRE date and time formats and the locale matching the language id.
     * @param languageCode the language identifier used to look up the locale
     * @return A LocalizedData class built with the converted language id over to a useful Locale object
     * @link com.calrelor.coreext.data.LocalizedData
     */
    fun generateLocalizedData(languageCode: String): LocalizedData {

        // These formats come from string resources, so they follow the context's resource locale;
        // only the Locale comes from languageCode.
        var dateFormatTitle = context.getString(R.string.monthDayYearFormatNre)
        var dateFormatLongHand = context.getString(R.string.dayMonthYearFormatNre)
        val timeFormat = context.getString(R.string.timeFormatNre)

        val languageLocaleConvertedFromId = localHelper.findLocaleByLanguageId(languageCode)

        return LocalizedData(
            dateFormatTitle,
            dateFormatLongHand,
            timeFormat,
            languageLocaleConvertedFromId
        )
    }

    /**
     * Archives a NRE survey into a stored map of Surveys.
     *
     * @param survey the survey you'd like to store
     * @return the key value in the Survey map, which is the survey's task id
     */
    fun storeSurvey(survey: SmRewardsSurvey): Int {
        // Keyed by surveyTaskId, so storing a survey with an existing task id replaces the earlier
        // one.
        storedSurveys[survey.surveyTaskId] = survey
        return survey.surveyTaskId
    }

    /**
     * Stores the response for a survey.
     *
     * @param response the response you'd like to store
     * @param surveyId the number ID or "surveyTaskId" that uniquely identifies a survey under a user
     */
    fun storeResponse(response: SurveyResponse, surveyId: Int) {
        // Stored independently of storedSurveys, and there is no check that a survey with this id
        // exists.
        storedResponses[surveyId] = response
    }

    /**
     * Retrieves a stored survey by its survey task id.
     *
     * @param surveyId the surveyTaskId uniquely identifying a survey under a user
     * @return the stored survey if it exists, null if not
     */
    private fun getSurvey(surveyId: Int): SmRewardsSurvey? {
        return storedSurveys[surveyId]
    }

    /**
     * Drops the stored survey for the given survey task id.
     *
     * @param surveyId the numeric or "surveyTaskId" identifier for a survey under a user
     */
    private fun removeSurvey(surveyId: Int) {
        storedSurveys.remove(surveyId)
    }

    /**
     * Drops the stored response for the given survey task id.
     *
     * @param surveyId the numeric or "surveyTaskId" identifier for a survey under a user
     */
    private fun removeResponse(surveyId: Int) {
        storedResponses.remove(surveyId)
    }

    /**
     * Deletes the survey's image files, then removes the stored survey and response.
     *
     * @param surveyId an int referring to the unique identification of a survey under a user. SurveyTaskId, or SurveyId
     *
     */
    fun removeAllSurveyData(surveyId: Int) {
        // The image folder is named by the survey's getId(), not the task id, so the survey must
        // still be stored to find it.
        getSurvey(surveyId)?.let {
            val imagePath = it.getId()
            removeImageFiles(imagePath)
        }

        // Both maps are cleared even when no survey was stored; removing a missing key does
        // nothing.
        removeSurvey(surveyId)
        removeResponse(surveyId)
    }

    /**
     * Recursively deletes the image folder built from the app's files directory and the survey id.
     *
     * @param surveyId the survey's id. Note this is not the surveyTaskId!
     */
    private fun removeImageFiles(surveyId: String) {

        val parentDir = context.filesDir
        val surveyPath = ImageCache.buildPath(parentDir, surveyId)
        Logger2.log("Survey images folder path is $surveyPath")

        deleteFileRecursive(File(surveyPath))
    }

    /**
     * A simple recursive file remover. Checks to see if this file is actually a folder, and if so, iterate through
     * it's children and recursively delete all files beneath it. Once it's gotten to the leaf files, delete em and go back up the tree.
     * @param fileOrDirectory the file to remove. Remember: a directory or folder is technically a file here!
     */
    private fun deleteFileRecursive(fileOrDirectory: File) {
        // Children go first because File.delete() only removes a directory once it is empty.
        if (fileOrDirectory.isDirectory) {
            for (child in fileOrDirectory.listFiles()) {
                deleteFileRecursive(child)
            }
        }

        fileOrDirectory.delete()
    }

    /**
     * Processes the image tags found in the survey's HTML-formattable content, using an image cache for the survey.
     *
     * @param survey a survey with questions to search through
     * @return a stream emitting the survey once its image tags are processed
     */
    fun rakeImageTags(survey: SmRewardsSurvey): Observable<SmRewardsSurvey> {

        val idOfSubject = survey.getId()
        // The cache is keyed by survey.getId(), the same id removeImageFiles passes to
        // ImageCache.buildPath.
        val imageCache = ImageCache(idOfSubject, imageNotAvailableDrawables.iconResource)

        // getAllHtmlFormattable takes a list of surveys, so the one survey is wrapped in a
        // single-item list.
        val fakeOfSingleSurvey = ArrayList<Survey>()
        fakeOfSingleSurvey.add(survey)

        val allHTMLFormattablePerSurvey= Survey.getAllHtmlFormattable(fakeOfSingleSurvey)

        // With no HTML-formattable content, the image resizer is never called.
        if(allHTMLFormattablePerSurvey.size <= 0) {
            return Observable.just(survey)
        }

        return imageTagRaker.process(allHTMLFormattablePerSurvey, imageCache).map {
            survey
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var mInstance: RewardsSurveyCache? = null

        /**
         * Created on first call and kept in a static field; later calls return that same instance.
         */
        fun getInstance(): RewardsSurveyCache {
            if (mInstance == null) {
                mInstance = RewardsSurveyCache()
            }
            return mInstance!!
        }
    }
}
