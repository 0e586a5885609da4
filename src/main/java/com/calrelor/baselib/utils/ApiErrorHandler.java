/*
 * Turns failed HTTP responses, JSON payloads with a non-zero "status" field and Data results into
 * ApiError values or SmException throws. The constructor builds one friendly ApiError per
 * specially handled HTTP status and stores it in errorMap under keys from errorKey.
 * fromHttpResponse returns those stored instances, and builds default-worded errors for other
 * codes. dispatchSpecialError and the 503 check in fromHttpResponse read fields that
 * ApiErrorHandlerInjector fills in after construction, so those setters must run before either
 * method is used.
 */
package com.calrelor.baselib.utils;

import android.content.Context;

import app.network.request.ApiResponse;
import com.calrelor.rewards.R;

import dagger.Lazy;

import com.calrelor.baselib.common.system.ServiceStatus;
import com.calrelor.baselib.common.system.SessionObservable;
import com.calrelor.baselib.common.system.UpgradeObservable;
import com.calrelor.baselib.model.ApiError;
import com.calrelor.baselib.model.SmException;
import com.calrelor.baselib.services.Data;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps HTTP errors and API errors to standard format
 */
public class ApiErrorHandler {

    public enum ErrorType {
        HTTP_ERROR,
        EXCEPTION_ERROR,
        API_ERROR,
        INTERNAL_ERROR
    }

    /**
     * Keyed by errorKey, e.g. "HTTP_ERROR_426"; filled only in the constructor, so a lookup
     * returns the same ApiError object on every call.
     */
    HashMap<String, ApiError> errorMap = new HashMap<>();
    private final String errorTitle;
    private final String errorMessage;
    private final Context context;

    // Injected
    SessionObservable sessionObservable;
    UpgradeObservable upgradeObservable;
    Lazy<ServiceStatus.Observable> serviceStatusProvider;

    /**
     * context is assigned first because the string lookups and every registerError call read it.
     */
    public ApiErrorHandler(Context c) {
        this.context = c;
        this.errorTitle = context.getString(R.string.defaultErrorTitle);
        this.errorMessage = context.getString(R.string.defaultErrorMessage);

        registerError(426,
                R.string.upgradeErrorTitle,
                R.string.upgradeErrorMessage);

        registerError(419,
                R.string.sessionExpiredErrorTitle,
                R.string.sessionExpiredErrorMessage);

        registerError(403,
                R.string.forbiddenErrorTitle,
                R.string.forbiddenErrorMessage);

        registerError(409,
                R.string.conflictErrorTitle,
                R.string.conflictErrorMessage);
    }
    
    private void registerError(int status, int title, int message) {
        ApiError.Builder builder = new ApiError.Builder()
                .setHttpStatus(status)
                .setFriendly(true)
                .setDescriptionAndSuggestion(context.getString(title), context.getString(message));
        // Enum toString gives the constant name, so status 409 is stored as "HTTP_ERROR_409", the
        // same key fromHttpResponse builds.
        errorMap.put(errorKey(ApiErrorHandler.ErrorType.HTTP_ERROR, status), builder.build());
    }

    private static String errorKey(ErrorType type, int value) {
        return type + "_" + value;
    }

    public ApiError parseErrorResponse(JSONObject jsonObject) {
        // optInt yields 0 when "status" is missing or not numeric, so such payloads count as
        // success and give null; optString gives "" for a missing "errmsg".
        int status = jsonObject.optInt("status");
        if (status == 0) { // TODO: what happens if err status is 0?
            return null;
        }

        return new ApiError.Builder()
                .setApiError(status, jsonObject.optString("errmsg"))
                .build();
    }

    /**
     * Handle special-cased errors, such as session expired and upgrade
     * @return true if the event was handled, false otherwise
     */
    public boolean dispatchSpecialError(ApiError err) {
        // Only 426 and 419 are dispatched; 403, 409 and every other code return false and are left
        // to the caller.
        switch (err.getStatusCode()) {
            case 426:
                upgradeObservable.emitAvailable(err);
                return true;
            case 419:
                sessionObservable.emitExpired(err);
                return true;
        }

        return false;
    }

    public ApiError fromHttpResponse(ApiResponse apiResponse) {
        int statusCode = apiResponse.getCode();
        String errorKey = errorKey(ApiErrorHandler.ErrorType.HTTP_ERROR, statusCode);

        // Registered statuses (426, 419, 403, 409) skip body handling and return the stored error.
        if (errorMap.containsKey(errorKey)) {
            return errorMap.get(errorKey);
        }

        String responseBody;
        Object body = apiResponse.getBody();

        if (body instanceof String) {
            // The lazy provider is consulted only for a 503 with a String body; a 404 with body
            // "Not found" instead yields status 404, the default title and message, and that body.
            if (statusCode == 503 && serviceStatusProvider.get().isUnderMaintenance()) {
                // custom status code marking site maintenance
                statusCode = 64555758;
                responseBody = "Acme Site Maintenance";
            } else {
                responseBody = (String) body;
            }
        } else {
            responseBody = "";
        }

        ApiError.Builder builder = new ApiError.Builder()
                .setHttpStatus(statusCode)
                .setFriendly(true)
                .setDescriptionAndSuggestion(errorTitle, errorMessage)
                .setResponseBody(responseBody);
        return builder.build();
    }

    public Object extractData(Data data) throws SmException {
        Integer code = data.getStatus();

        // A null or zero status means success and the payload is returned unchanged; status 7 with
        // message "bad" throws an SmException wrapping an ApiError built from 7 and "bad".
        if (code != null && code != 0) {
            ApiError error = new ApiError.Builder().setApiError(code, data.getErrorMessage()).build();
            throw new SmException(error);
        }
        return data.getData();
    }

    /**
     * Text that is not a JSON object, including "", throws an SmException wrapping the
     * JSONException; a valid object with a non-zero status throws one wrapping the parsed
     * ApiError.
     */
    public JSONObject parseJsonOrThrow(String data) throws SmException {
        JSONObject json;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            throw new SmException(e);
        }

        ApiError error = parseErrorResponse(json);
        if (error != null) {
            throw new SmException(error);
        }

        return json;
    }
    
}
