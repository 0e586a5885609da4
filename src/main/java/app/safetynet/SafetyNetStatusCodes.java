package app.safetynet;

import org.jetbrains.annotations.NotNull;

import tuples.PairUtils;

import maps.MapUtils;

import java.util.Map;

/**
 * Singleton with INSTANCE and a private constructor. The message map is built once in the static
 * block.
 */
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
        return errorMessages;
    }

    @NotNull
    public final String getErrorMessage(int statusCode) {
        String message = (String)errorMessages.get(statusCode);
        if (message == null) {message = "UNKNOWN_ERROR_CODE_" + statusCode;
        }

        return message;
    }

    static {
        // Covers 0 through -17 and -100. Codes -18 to -99 fall through to the unknown message.
        errorMessages = MapUtils.mapOf(
                PairUtils.of(0, "NO_ERROR"),
                PairUtils.of(-1, "API_NOT_AVAILABLE"),
                PairUtils.of(-2, "PLAY_STORE_NOT_FOUND"),
                PairUtils.of(-3, "NETWORK_ERROR"),
                PairUtils.of(-4, "PLAY_STORE_ACCOUNT_NOT_FOUND"),
                PairUtils.of(-5, "APP_NOT_INSTALLED"),
                PairUtils.of(-6, "PLAY_SERVICES_NOT_FOUND"),
                PairUtils.of(-7, "APP_UID_MISMATCH"),
                PairUtils.of(-8, "TOO_MANY_REQUESTS"),
                PairUtils.of(-9, "CANNOT_BIND_TO_SERVICE"),
                PairUtils.of(-10, "NONCE_TOO_SHORT"),
                PairUtils.of(-11, "NONCE_TOO_LONG"),
                PairUtils.of(-12, "GOOGLE_SERVER_UNAVAILABLE"),
                PairUtils.of(-13, "NONCE_IS_NOT_BASE64"),
                PairUtils.of(-14, "PLAY_STORE_VERSION_OUTDATED"),
                PairUtils.of(-15, "PLAY_SERVICES_VERSION_OUTDATED"),
                PairUtils.of(-16, "CLOUD_PROJECT_NUMBER_IS_INVALID"),
                PairUtils.of(-17, "CLIENT_TRANSIENT_ERROR"),
                PairUtils.of(-100, "INTERNAL_ERROR"));
    }
}
