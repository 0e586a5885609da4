/*
 * Shows a Usabilla feedback form and returns whether the user gave a rating. onCreate reads the
 * email, form id, survey id and viewed-event name from the intent. It then initialises Usabilla,
 * with this activity as the init and form callback, and requests the form with a screenshot of the
 * screen. showForm puts the form fragment into the container under a fixed tag. When the form
 * closes, the closing-data observer removes that fragment, returns the result and finishes. Each
 * resume sends the matching analytics screen event.
 */
package com.calrelor.mpa.shared

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import app.logging.Logger2 as Logger
import com.calrelor.mpa.shared.handlers.ExitSurvey
import com.calrelor.mpa.shared.handlers.MeEvent
import com.calrelor.rewards.R
import com.usabilla.sdk.ubform.Usabilla
import com.usabilla.sdk.ubform.FeedbackFormCallback
import com.usabilla.sdk.ubform.InitCallback
import com.usabilla.sdk.ubform.sdk.form.FeedbackFormClient

class GiveFeedbackActivity: BaseActivity(), FeedbackFormCallback, InitCallback {
    private lateinit var usabilla: Usabilla
    private var surveyId: String? = null

    private val fragmentTag = "Feedback Fragment"
    /**
     * This default is used when the intent has no "form_id" extra. It matches the default in
     * createIntent.
     */
    private var formId = "YOUR_USABILLA_FORM_ID"
    private var viewedEvent: String? = null

    /**
     * This maps a screen event name to the analytics (screen, destination, action) triple sent by
     * showScreen.
     */
    private val screenHandlers = mapOf(
        "GiveFeedbackScreen" to Triple(
            MeEvent.MeScreen,
            MeEvent.MeDestination.GiveFeedbackDestination(),
            MeEvent.MeAction.MeViewed()
        ),
        "ExitSurveyScreen" to Triple(
            ExitSurvey.ExitSurveyScreen,
            ExitSurvey.ExitSurveyEvent.ExitSurveyPopup(),
            ExitSurvey.ExitSurveyAction.ExitSurveyViewed()
        )
    )


    private fun initUsabilla() {
        usabilla = Usabilla
        usabilla.initialize(this, null, null, this)
        // The survey id is sent as a custom variable only when the intent had one; otherwise an
        // empty map is set.
        val customVariables = if (surveyId != null) {
            mapOf("surveyId" to surveyId!!)
        } else {
            emptyMap()
        }
        usabilla.setCustomVariables(customVariables)
        // The observer is tied to this activity's lifecycle. A rating of -1 gives result false,
        // and any other rating gives true.
        usabilla.getClosingData().observe(this) { (feedbackResult) ->
            val result = feedbackResult.rating != -1
            val feedbackFragment = supportFragmentManager.findFragmentByTag(fragmentTag)
            // The activity returns a result and finishes only if the form fragment is attached. A
            // close event before showForm has run does nothing.
            feedbackFragment?.let {
                supportFragmentManager.beginTransaction().remove(feedbackFragment).commit()

                val intent = Intent().apply {
                    putExtra("result", result)
                }
                setResult(Activity.RESULT_OK, intent)

                finish()
            }
        }
    }

    private fun loadFeedbackForm(email: String?) {
        // The screenshot captures this activity as it looks before the form fragment is added.
        val image = usabilla.takeScreenshot(this)

        // A null or blank email, including the "" that onCreate uses for a missing extra, is
        // pre-populated as an empty string with the flag set to true.
        if (email.isNullOrBlank()) {
            usabilla.prePopulateEmailComponent("", true)
        } else {
            usabilla.prePopulateEmailComponent(email, false)
        }

        usabilla.loadFeedbackForm(formId, image, null, this)
    }

    private fun showScreen(screenType: String) {
        // An unknown name sends nothing and only logs a warning.
        screenHandlers[screenType]?.let { (event, screen, action) ->
            mobilePanelApp.analyticsHandler.sendEvent(
                event,
                screen,
                action
            )
        } ?: Logger.warn("Unknown screenType: $screenType")
    }

    companion object {

        /**
         * Defaults match the fallbacks in onCreate. survey_id is left out when null, so
         * getStringExtra returns null on the other side.
         */
        fun createIntent(
            context: Context,
            userEmailId: String,
            formId: String = "YOUR_USABILLA_FORM_ID",
            surveyId: String? = null,
            screenEventName: String = "GiveFeedbackScreen"
        ): Intent =
            Intent(context, GiveFeedbackActivity::class.java).apply {
                putExtra("user_email_id", userEmailId)
                putExtra("form_id", formId)
                putExtra("viewed_event", screenEventName)
                surveyId?.let {
                    putExtra("survey_id", it)
                }
            }
    }

    override fun onInitialized() {
        Logger.info("initialisation callback received" )
    }

    override fun showForm(form: FeedbackFormClient) {
        // Adding the fragment under fragmentTag is what lets the closing observer find and remove
        // it.
        supportFragmentManager.beginTransaction().replace(R.id.container, form.fragment, fragmentTag).commit()
        // Requesting insets makes the new fragment receive the current system-bar insets.
        findViewById<View>(R.id.container)?.let { container ->
            ViewCompat.requestApplyInsets(container)
        }
    }

    override fun onFormFailed() {
        Logger.error("Form failed loading")
    }

    override fun onTextReceived(text: String) {}

    /**
     * The layout must be set before the form can go into R.id.container. initUsabilla must run
     * before loadFeedbackForm because it assigns usabilla.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment)

        val email = intent.getStringExtra("user_email_id") ?: ""
        formId = intent.getStringExtra("form_id") ?: "YOUR_USABILLA_FORM_ID"
        surveyId = intent.getStringExtra("survey_id")
        viewedEvent = intent.getStringExtra("viewed_event")

        initUsabilla()
        loadFeedbackForm(email)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from the background sends the screen event
        // again.
        showScreen(viewedEvent ?: "GiveFeedbackScreen")
    }
}
