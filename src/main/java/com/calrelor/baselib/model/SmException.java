package com.calrelor.baselib.model;

import java.io.IOException;

import app.logging.Logger2;
/**
 * Checked exception that carries an ApiError, with static helpers that get the error back out of
 * any Throwable for its status code or for logging. Each constructor ends in the one that takes an
 * ApiError, so error is always set and the exception message is that error's toString(). Offline
 * is an IOException subtype that ApiError.Builder.setException turns into the fixed offline status
 * and body.
 */
public class SmException extends Exception {

    public final ApiError error;

    public SmException(ApiError error) {
        // The error must not be null, because its toString() is called before the field is
        // assigned.
        super(error.toString());
        this.error = error;
    }

    public SmException(Exception exception) {
        // Wrapping any exception this way gives type EXCEPTION_ERROR, and the offline values if
        // the exception is an Offline.
        this(new ApiError.Builder().setException(exception).build());
    }

    public SmException(String description, String recoverySuggestion, boolean friendly) {
        this(new ApiError.Builder().setDescriptionAndSuggestion(description, recoverySuggestion).setFriendly(friendly).build());
    }



    public static class Offline extends IOException {
        public Offline(Throwable cause) {
            super(cause);
        }
    }

    public static void log(Throwable err, String context) {
        ApiError apiError = getApiError(err);
        // An SmException is logged through its ApiError text; any other throwable, including a
        // null one, goes to the throwable logging calls, with or without the context prefix.
        if (apiError != null) {
            if (context == null) {
                Logger2.logError(apiError.toString());
            } else {
                Logger2.logError(context + " - " + apiError);
            }
        } else {
            if (context == null) {
                Logger2.logThrowable(err);
            } else {
                Logger2.logThrowableWithContext(err, context);
            }
        }
    }

    public static ApiError getApiError(Throwable throwable) {
        // instanceof is false for null, so a null throwable yields null rather than failing.
        return !(throwable instanceof SmException) ? null : ((SmException)throwable).error;
    }

    /**
     * Get error status code, if an error can be found in the throwable. Otherwise -1.
     */
    public static int getErrorStatusCode(Throwable throwable) {
        ApiError apiError = getApiError(throwable);
        // -1 means no ApiError was found; an ApiError built without any status setter still
        // reports 0.
        return apiError == null ? -1 : apiError.getStatusCode();
    }

    @Override
    public String toString() {
        return "SmException{" +
                "error=" + error +
                '}';
    }
}
