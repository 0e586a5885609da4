// Stand-in for the Usabilla feedback-form SDK (com.usabilla.sdk.ubform), which is not served here.
// Only what the app calls: initialise, custom variables, screenshot, e-mail pre-fill, loading a
// form (a fragment with a 1-5 rating, a comment and an e-mail field) and the closing data the app
// observes. The real SDK posts the feedback to its servers; this one hands the result back only.
package com.usabilla.sdk.ubform

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.usabilla.sdk.ubform.sdk.form.FeedbackFormClient
import com.usabilla.sdk.ubform.sdk.form.FeedbackFormFragment

object Usabilla {

    /** Variables sent along with the next form, e.g. the survey id. */
    var customVariables: Map<String, String> = emptyMap()
        private set

    private var prefilledEmail: String = ""
    private var emailEditable: Boolean = true
    // One result per form shown: an observer gets the forms closed after it starts observing, not
    // the last one closed before (which a plain LiveData would hand it at once).
    private val closingData = object : MutableLiveData<ClosingFormData>() {
        override fun observe(owner: LifecycleOwner, observer: Observer<in ClosingFormData>) {
            val earlier = value
            super.observe(owner) { if (it !== earlier) observer.onChanged(it) }
        }
    }

    fun initialize(context: Context, appId: String?, httpClient: Any?, callback: InitCallback?) {
        callback?.onInitialized()
    }

    fun setCustomVariables(variables: Map<String, String>) {
        customVariables = variables
    }

    /** Emits once each time a form is closed, sent or cancelled. */
    fun getClosingData(): LiveData<ClosingFormData> = closingData

    /** The activity's window drawn into a bitmap, or null while it has no size yet. */
    fun takeScreenshot(activity: Activity): Bitmap? {
        val view = activity.window?.decorView?.rootView ?: return null
        if (view.width <= 0 || view.height <= 0) return null
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    fun prePopulateEmailComponent(email: String, editable: Boolean) {
        prefilledEmail = email
        emailEditable = editable
    }

    fun loadFeedbackForm(formId: String, screenshot: Bitmap?, theme: Any?, callback: FeedbackFormCallback?) {
        if (formId.isBlank()) {
            callback?.onFormFailed()
            return
        }
        callback?.showForm(FeedbackFormClient(FeedbackFormFragment.newInstance(formId, prefilledEmail, emailEditable)))
    }

    internal fun formClosed(result: FeedbackResult) {
        closingData.value = ClosingFormData(result, customVariables)
    }
}

/** What a closed form gave: its rating (1-5, or -1 when cancelled) and whether it was sent. */
data class FeedbackResult(val rating: Int, val sent: Boolean, val comment: String, val email: String)

data class ClosingFormData(val feedbackResult: FeedbackResult, val customVariables: Map<String, String>)

interface InitCallback {
    fun onInitialized()
}

interface FeedbackFormCallback {
    fun showForm(form: FeedbackFormClient)
    fun onFormFailed()
    fun onTextReceived(text: String)
}
