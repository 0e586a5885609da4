/*
 * Defines a Parcelable survey contract that reports a submission status, gives each status a
 * lowercase JSON label, and turns an MPAError into a SurveySubmissionError carrying a no-internet
 * flag.
 */
package com.calrelor.mpa.data.models

import android.os.Parcelable
import app.ext.containsUnableToResolveHost
interface SubmittableSurvey : Parcelable {
    fun status(): StatusValue

    enum class StatusValue {
        Disqualified,
        ReportedProblem,
        Complete,
        Started,
        Error;

        fun toJson(): String {
            // Error is the only value left for the else branch, so it yields "error".
            return when (this) {
                Disqualified -> "disqualified"
                ReportedProblem -> "reported_problem"
                Complete -> "complete"
                Started -> "started"
                else -> "error"
            }
        }
    }

    fun determineResubmissionError(error: MPAError): SurveySubmissionError {
        // A string error counts as a connectivity failure when its text reports an unresolvable host
        val isNoInternet = if (error is MPAError.StringError) {
            error.errorText.containsUnableToResolveHost()
        } else {
            error is MPAError.NoInternetError
        }
        // The code and message come from the error itself, whichever branch set the flag.
        return SurveySubmissionError(isNoInternet, error.errorCode(), error.errorMessage())
    }
}
