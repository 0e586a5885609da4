/*
 * Models app errors as a sealed hierarchy and turns them into an ErrorSnackBar for the user.
 * makeErrorView first drops silent errors. It then drops every error during global maintenance
 * mode except the still-in-maintenance message, and finally picks the text and auto-dismiss time
 * by subclass. Subclasses override errorCode, errorMessage and silent, whose base values are 0, an
 * empty string and false.
 */
package com.calrelor.mpa.data.models

import android.content.Context
import com.calrelor.baselib.model.SmException
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.rewards.R
import app.logging.Logger2
import app.ext.containsUnableToResolveHost
import ui.snackbar.ErrorSnackBar

sealed class MPAError {
    companion object {
        const val HTTP_STATUS_CODE_IN_MAINTENANCE_503 = 503

        // The "still in maintenance" message must be shown even while maintenance mode is active
        private fun shouldOverrideMaintenanceMode(error: MPAError) = error is IntError && error.errorInt == IntError.STILL_IN_MAINTENANCE_MODE_MESSAGE

        /**
         * Returns null when nothing should be shown. Because the branches are checked in order, a
         * NetworkError with status 503 is silent and returns null at the first check.
         */
        fun makeErrorView(error: MPAError, context: Context): ErrorSnackBar? {
            // The generic text and a null duration stay in place unless a branch below replaces
            // them.
            var errorText: String = context.getString(R.string.defaultErrorPresenter)
            var duration: Long? = null
            if (error.silent()) {
                Logger2.debug("Error is silent. Not displaying to the user. ErrorMessage :: ${error.errorMessage()}")
                return null
            } else if (!shouldOverrideMaintenanceMode(error) && UserSessionService.inMaintenanceMode.value == true) {
                Logger2.info("Application is in maintenance mode. Do not show errors to user. ErrorMessage :: ${error.errorMessage()}")
                return null
            } else if (error is StringError) {
                Logger2.debug("show error: $error")
                errorText = error.errorText
                // Host-resolution failures are shown as the offline message instead of the raw
                // text, and dismiss after 5000.
                if (errorText.containsUnableToResolveHost()) {
                    duration = 5000
                    errorText = context.resources.getString(R.string.offlineMessageGlobal)
                }
            } else if (error is IntError) {
                Logger2.debug("show error: $error")
                // errorInt is used as a string resource id, for example
                // IntError(IntError.PASSWORD_TOO_SHORT) shows the password-too-short text.
                errorText = context.getString(error.errorInt)
            } else if (error is NetworkError) {
                if (error.apiException.httpStatusCode == HTTP_STATUS_CODE_IN_MAINTENANCE_503) {
                    errorText = "Server Maintenance"
                } else {
                    Logger2.debug("show error: $error")
                    // An empty API message falls back to the generic error text.
                    errorText = error.apiException.message.ifEmpty { context.getString(R.string.defaultErrorPresenter) }
                }
            } else if (error is NoInternetError) {
                errorText = context.getString(R.string.offlineMessageErrorPresenter)
                duration = 5000
            } else if (error is ThrowableError) {
                Logger2.debug("unknown error: $error")
            }
            return ErrorSnackBar(context, message = errorText, autoDismissTime = duration)
        }
    }

    open fun errorCode(): Int = 0
    open fun errorMessage(): String = ""
    open fun silent(): Boolean = false

    object NoInternetError : MPAError()
    class ThrowableError(private val throwable: Throwable) : MPAError() {
        /**
         * Always silent, so makeErrorView returns null for every ThrowableError.
         */
        override fun silent(): Boolean = true

        override fun toString(): String = "ThrowableError(throwable=$throwable)"
    }

    class NetworkError(val apiException: SMRewardsApiException) : MPAError() {
        override fun errorCode(): Int = apiException.httpStatusCode

        override fun errorMessage(): String = apiException.message

        /**
         * A 503 response marks the error as silent.
         */
        override fun silent(): Boolean = apiException.httpStatusCode == HTTP_STATUS_CODE_IN_MAINTENANCE_503

        override fun toString(): String = "NetworkError(apiException=$apiException)"
    }

    class StringError(val errorText: String, private val smException: SmException? = null) : MPAError() {
        /**
         * Uses the status code carried by smException, or 0 when either smException or its error
         * is absent.
         */
        override fun errorCode(): Int = smException?.error?.statusCode ?: 0

        override fun errorMessage(): String = errorText

        override fun toString(): String = "StringError(errorText='$errorText', smException=$smException)"
    }

    /**
     * errorInt holds a string resource id, and mpaError appears only in toString.
     */
    class IntError(val errorInt: Int, private val mpaError: MPAError? = null) : MPAError() {
        companion object {
            @JvmField
            val SOMETHING_WENT_WRONG = R.string.defaultErrorPresenter
            @JvmField
            val STILL_IN_MAINTENANCE_MODE_MESSAGE = R.string.stillUnavailableMessageMaintenance
            @JvmField
            val PASSWORD_TOO_SHORT = R.string.errorPasswordTooShortCreateAccount
            @JvmField
            val PASSWORD_MATCH_EMAIL = R.string.errorPasswordMatchEmailCreateAccount
            @JvmField
            val OFFLINE_DURING_SURVEY_SUBMISSION_TOAST = R.string.offlineToastWhenSubmittingNre
            @JvmField
            val SOMETHING_WENT_WRONG_DURING_SURVEY_SUBMISSION_TOAST = R.string.somethingWentWrongToastWhenSubmittingNre
        }

        /**
         * The error code is the resource id itself, not an HTTP status.
         */
        override fun errorCode(): Int = errorInt

        override fun toString(): String = "IntError(errorInt=$errorInt, mpaError=$mpaError)"
    }
}
