/*
 * Holds one error outcome as immutable public fields, filled from a mutable Builder that sets the
 * error type from the kind of detail given: API status and message, HTTP status, or a caught
 * exception. The public two-argument constructor is a shortcut for errors shown to the user.
 * SmException wraps an ApiError and uses its toString() as the exception message. The Builder also
 * recognises SmException.Offline and fills in fixed offline values.
 */
package com.calrelor.baselib.model;

import android.util.Log;

import com.calrelor.baselib.utils.ApiErrorHandler.ErrorType;

public class ApiError {
    public final ErrorType type;
    public final String description;
    public final String recoverySuggestion;
    public final int statusCode;
    public final String message;
    public final Exception exception;
    public final String responseBody;
    public final boolean friendly;

    /**
     * Create an ApiError which is to be displayed to the user.
     */
    public ApiError(String description, String recoverySuggestion) {
        // The shortcut leaves the type at the Builder default INTERNAL_ERROR, the status code at 0
        // and the other fields at null, and marks the error friendly.
        this(new Builder().setDescriptionAndSuggestion(description, recoverySuggestion).setFriendly(true));
    }

    /**
     * Package-private, so outside code goes through Builder.build() or the friendly constructor;
     * every field is copied once and never changes afterwards.
     */
    ApiError(Builder builder) {
        type = builder.type;
        description = builder.description;
        recoverySuggestion = builder.recoverySuggestion;
        statusCode = builder.statusCode;
        message = builder.message;
        exception = builder.exception;
        responseBody = builder.responseBody;
        friendly = builder.friendly;
    }

    public boolean responseBodyContains(String substring) {
        // A missing body counts as not containing anything, so callers can test for text without
        // checking for null first.
        return responseBody == null ? false : responseBody.contains(substring);
    }

    public int getStatusCode() { return statusCode; }

    @Override
    public String toString() {
        // Stays "null" when no exception is set; otherwise it holds the exception's message
        // followed by its stack trace.
        String exceptionString = "null";
        if (exception != null) {
            // This local message exists only inside the if block, so the return below still reads
            // the field message.
            String message = exception.getLocalizedMessage();
            if (message == null) {
                message = "";
            }
            exceptionString = message + "\n" + Log.getStackTraceString(exception);
        }

        // The fields are joined in a fixed order; for example a bare setHttpStatus(404) build
        // prints type HTTP_ERROR, status code 404 and null for every other field.
        return "error type: " + type +
                ", status code: " + statusCode +
                ", error message: " + message +
                ", description: " + description +
                ", recovery suggestion: " + recoverySuggestion +
                ", friendly: " + friendly +
                ", responseBody: " + responseBody +
                ", exception: " + exceptionString;
    }

    /**
     * Each typed setter overwrites type, so the last one called wins: setHttpStatus(500) then
     * setException(e) gives EXCEPTION_ERROR, and the status code stays 500.
     */
    public static class Builder {
        /**
         * INTERNAL_ERROR applies only when no typed setter is called; friendly defaults to false
         * and statusCode to 0.
         */
        ErrorType type = ErrorType.INTERNAL_ERROR;
        int statusCode;
        String description;
        String recoverySuggestion;
        String message;
        Exception exception;
        String responseBody;
        boolean friendly;

        public Builder setApiError(int statusCode, String message) {
            this.statusCode = statusCode;
            this.message = message;
            this.type = ErrorType.API_ERROR;
            return this;
        }

        public ApiError build() {
            return new ApiError(this);
        }

        public Builder setException(Exception e) {
            exception = e;
            // An Offline exception overwrites any status code and response body set earlier;
            // calling setResponseBody afterwards replaces the offline text.
            if (e instanceof SmException.Offline) {
                // status code marking an offline error
                this.statusCode = 64555758;
                this.responseBody = "You're offline";
            }
            type = ErrorType.EXCEPTION_ERROR;
            return this;
        }

        public Builder setFriendly(boolean isFriendly) {
            this.friendly = isFriendly;
            return this;
        }

        /**
         * Sets only the status and type, so a message set earlier by setApiError is kept.
         */
        public Builder setHttpStatus(int statusCode) {
            this.statusCode = statusCode;
            type = ErrorType.HTTP_ERROR;
            return this;
        }

        /**
         * @param recoverySuggestion message suggesting how the user can fix the problem.
         */
        public Builder setDescriptionAndSuggestion(String description, String recoverySuggestion) {
            this.description = description;
            this.recoverySuggestion = recoverySuggestion;
            return this;
        }

        public Builder setResponseBody(String responseBody) {
            this.responseBody = responseBody;
            return this;
        }
    }
}
