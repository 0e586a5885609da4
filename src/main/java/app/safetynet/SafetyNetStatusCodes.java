/*
 * Translates numeric attestation status codes into readable names. A static lookup table maps 0,
 * -1 through -17 and -100 to constant-style names. getErrorMessage reads that table and builds a
 * name for any code it lacks. The class is a singleton reached through INSTANCE and has a private
 * constructor. It also holds a retry limit constant.
 */
package app.safetynet;

import org.jetbrains.annotations.NotNull;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import java.util.Map;

public final class SafetyNetStatusCodes {

    @NotNull
    public static final SafetyNetStatusCodes INSTANCE = new SafetyNetStatusCodes();
    public static final int MAX_RETRIES = 8;

    @NotNull
    private static final Map<Integer, String> errorMessages;

    private SafetyNetStatusCodes() {
    }

    @NotNull
    public final Map<Integer, String> getErrorMessages() {
        // Returns the shared table itself, so every caller sees the same map object.
        return errorMessages;
    }

    @NotNull
    public final String getErrorMessage(int statusCode) {
        String message = (String)errorMessages.get(statusCode);
        // Unlisted codes never yield null: for example, 42 returns "UNKNOWN_ERROR_CODE_42", while
        // -3 is found in the table as "NETWORK_ERROR".
        if (message == null) {message = "UNKNOWN_ERROR_CODE_" + statusCode;
        }

        return message;
    }

    static {
        // Runs once when the class loads, after INSTANCE is assigned. The constructor never
        // touches the map, so that order does no harm.
        errorMessages = MapsKt.mapOf(
                TuplesKt.to(0, "NO_ERROR"),
                TuplesKt.to(-1, "API_NOT_AVAILABLE"),
                TuplesKt.to(-2, "PLAY_STORE_NOT_FOUND"),
                TuplesKt.to(-3, "NETWORK_ERROR"),
                TuplesKt.to(-4, "PLAY_STORE_ACCOUNT_NOT_FOUND"),
                TuplesKt.to(-5, "APP_NOT_INSTALLED"),
                TuplesKt.to(-6, "PLAY_SERVICES_NOT_FOUND"),
                TuplesKt.to(-7, "APP_UID_MISMATCH"),
                TuplesKt.to(-8, "TOO_MANY_REQUESTS"),
                TuplesKt.to(-9, "CANNOT_BIND_TO_SERVICE"),
                TuplesKt.to(-10, "NONCE_TOO_SHORT"),
                TuplesKt.to(-11, "NONCE_TOO_LONG"),
                TuplesKt.to(-12, "GOOGLE_SERVER_UNAVAILABLE"),
                TuplesKt.to(-13, "NONCE_IS_NOT_BASE64"),
                TuplesKt.to(-14, "PLAY_STORE_VERSION_OUTDATED"),
                TuplesKt.to(-15, "PLAY_SERVICES_VERSION_OUTDATED"),
                TuplesKt.to(-16, "CLOUD_PROJECT_NUMBER_IS_INVALID"),
                TuplesKt.to(-17, "CLIENT_TRANSIENT_ERROR"),
                TuplesKt.to(-100, "INTERNAL_ERROR"));
    }
}
