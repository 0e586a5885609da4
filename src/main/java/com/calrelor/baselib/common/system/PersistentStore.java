package com.calrelor.baselib.common.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.auth.IdentityProvider;
import auth.Region;
import app.plan.Credential;
import app.plan.UserAccount;
import logging.Logger2;

/**
 * For storing persistent data
 */
@SuppressWarnings("WeakerAccess")
public class PersistentStore {

    /**
     * These strings are the stored key names. Renaming one leaves values saved under the old name
     * unread, so existing installs lose them.
     */
    public static class Keys {
        public static final String LAST_EMAIL_LOGGED_IN_KEY = "last_used_email";
        public static final String NEVER_ASK_AGAIN_PREFIX_KEY = "never_ask_again_recorded";

        public static final String LAST_AUTH_TYPE_KEY = "last_used_auth_type";
        public static final String LAST_AUTH_ORIGIN_KEY = "last_used_auth_origin";

        public static final String BWAI_INTRO_DIALOG = "bwaiIntroDialogShown";
        public static final String TOOLTIP_SHOWN = "tooltipShown";
        public static final String MICROPHONE_PERMISSION_GRANTED = "permissionGranted";
        public static final String FIRST_LAUNCH = "first_launch";
        public static final String INSTANCE_ID = "instance_id";

        public static final String DEVICE_ID = "device_id";
        public static final String API_KEY = "api_key";
        public static final String TOKEN = "token";
        public static final String USERNAME = "username";
        public static final String USER_ID = "user_id";
        public static final String USER_PACKAGE_ID = "package_id";
        public static final String EMAIL = "email";
        public static final String HIPAA_PIN = "hipaa_pin";
        public static final String APP_DATE_LAST_ACTIVE = "date_last_active";
        public static final String LANGUAGE_ID = "language_id";
        public static final String COLLABORATION_FEATURE_ON = "collaboration_feature_on";
        public static final String DATA_CENTER_ID = "data_center_id";
        public static final String SHOW_MULTI_LINKED_ALERT = "show_multi_linked_alert";
    }

    private static final String DEPRECATED_PREFS_NAME = "survey_monkey_shared_preferences";
    /**
     * The quoted 'T' and 'Z' are literal text, so no zone offset is written or parsed.
     */
    static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    public PersistentStore(Context context) {
        // Init Hawk
        Hawk.init(context).a();

        // This runs on every construction and uses Hawk, so Hawk.init must stay ahead of it.
        useOldPreferenceAndDelete(context);
    }

    /**
     * Copies the old SharedPreferences values into Hawk, then empties that file. Only token, email
     * or username trigger it; device id, api key and user id are carried along and are null when
     * absent from the old file.
     */
    private void useOldPreferenceAndDelete(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DEPRECATED_PREFS_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences.contains(Keys.TOKEN) || sharedPreferences.contains(Keys.EMAIL) || sharedPreferences.contains(Keys.USERNAME)) {

            Hawk.e(Keys.TOKEN, sharedPreferences.getString(Keys.TOKEN, null));
            Hawk.e(Keys.DEVICE_ID, sharedPreferences.getString(Keys.DEVICE_ID, null));
            Hawk.e(Keys.API_KEY, sharedPreferences.getString(Keys.API_KEY, null));
            Hawk.e(Keys.USERNAME, sharedPreferences.getString(Keys.USERNAME, null));
            Hawk.e(Keys.EMAIL, sharedPreferences.getString(Keys.EMAIL, null));
            Hawk.e(Keys.USER_ID, sharedPreferences.getString(Keys.USER_ID, null));

            // Once the file is cleared the contains checks fail, so later constructions skip the
            // copy.
            sharedPreferences.edit().clear().apply();
        }
    }

    public void setBwaiIntroDialogShown() {
        Hawk.e(Keys.BWAI_INTRO_DIALOG, true);
    }

    public boolean isBwaiIntroDialogShown() {
        return Hawk.c(Keys.BWAI_INTRO_DIALOG, false);
    }

    public void setTooltipShown() {
        Hawk.e(Keys.TOOLTIP_SHOWN, true);
    }

    public boolean isTooltipShown() {
        return Hawk.c(Keys.TOOLTIP_SHOWN, false);
    }

    public void setMicrophonePermissionGranted() {
        Hawk.e(Keys.MICROPHONE_PERMISSION_GRANTED, true);
    }

    public boolean isMicrophonePermissionGranted() {
        return Hawk.c(Keys.MICROPHONE_PERMISSION_GRANTED, false);
    }

    public void setLastEmailLoggedIn(String email) {
        if (email == null) {
            Hawk.b(Keys.LAST_EMAIL_LOGGED_IN_KEY);
        } else {
            Hawk.e(Keys.LAST_EMAIL_LOGGED_IN_KEY, email);
        }
    }

    public String getLastEmailLoggedIn() {
        return Hawk.c(Keys.LAST_EMAIL_LOGGED_IN_KEY, null);
    }

    public void setLastAuthType(IdentityProvider type) {
        // Stored by enum name. A null type throws NullPointerException.
        Hawk.e(Keys.LAST_AUTH_TYPE_KEY, type.name());
    }

    public IdentityProvider getLastAuthType() {
        String name = Hawk.c(Keys.LAST_AUTH_TYPE_KEY, IdentityProvider.None.name());
        // valueOf throws IllegalArgumentException if the stored name no longer matches a constant,
        // for example after a constant is renamed.
        return IdentityProvider.valueOf(name);
    }

    public void setLastAuthOrigin(Region type) {
        Hawk.e(Keys.LAST_AUTH_ORIGIN_KEY, type.name());
    }

    public Region getLastAuthOrigin() {
        String name = Hawk.c(Keys.LAST_AUTH_ORIGIN_KEY, Region.US.name());
        // Same rule as getLastAuthType: an unknown stored name throws.
        return Region.valueOf(name);
    }

    public void setNeverAskAgainRecorded(String key, boolean alreadyRecorded) {
        // The key is appended with no separator, so key "camera" becomes
        // "never_ask_again_recordedcamera".
        Hawk.e(Keys.NEVER_ASK_AGAIN_PREFIX_KEY + key, alreadyRecorded);
    }

    public boolean isNeverAskAgainRecorded(String key) {
        return Hawk.c(Keys.NEVER_ASK_AGAIN_PREFIX_KEY + key, false);
    }

    public void setFirstLaunch(Boolean isFirstLaunch) {
        Hawk.e(Keys.FIRST_LAUNCH, isFirstLaunch);
    }

    public Boolean getFirstLaunch() {
        return Hawk.c(Keys.FIRST_LAUNCH, true);
    }

    public String getFirebaseToken() {
        // Uses the "instance_id" key, not a key named after the token.
        return Hawk.c(Keys.INSTANCE_ID, null);
    }

    public void setFirebaseToken(String token) {
        Hawk.e(Keys.INSTANCE_ID, token);
    }

    /**
     * Credential
     */
    public void setCredential(Credential credential) {
        String deviceId = credential.getDeviceId();
        // An empty or null device id leaves the stored one as it was. SessionObservable.isSignedIn
        // reads that id.
        if (!TextUtils.isEmpty(deviceId)) {
            Hawk.e(Keys.DEVICE_ID, deviceId);
        }
        Hawk.e(Keys.API_KEY, credential.getApiKey());
        Hawk.e(Keys.TOKEN, credential.getToken());
    }

    public void clearCredential() {
        Hawk.b(Keys.DEVICE_ID);
        Hawk.b(Keys.API_KEY);
        Hawk.b(Keys.TOKEN);
    }

    public String getCredentialDeviceId() {
        return Hawk.c(Keys.DEVICE_ID, null);
    }

    public String getCredentialToken() {
        return Hawk.c(Keys.TOKEN, null);
    }

    /**
     * User Account
     */
    @Deprecated
    public void setUser(UserAccount user) {
        // Values are written in order. If getLanguage() or getPlan() returns null,
        // NullPointerException is thrown after username, email and user id are already written.
        Hawk.e(Keys.USERNAME, user.getUsername());
        Hawk.e(Keys.EMAIL, user.getEmail());
        Hawk.e(Keys.USER_ID, user.getUserId());
        Hawk.e(Keys.LANGUAGE_ID, user.getLanguage().getId());
        Hawk.e(Keys.USER_PACKAGE_ID, user.getPlan().getId());
        Hawk.e(Keys.COLLABORATION_FEATURE_ON, user.collaboration.isOn());
    }

    /**
     * Touches neither the credential keys nor the last email, auth type and origin, nor the
     * one-time UI flags. clearCredential handles the credentials.
     */
    public void clearUserData() {
        Hawk.b(Keys.HIPAA_PIN);
        Hawk.b(Keys.USER_PACKAGE_ID);
        Hawk.b(Keys.USERNAME);
        Hawk.b(Keys.EMAIL);
        Hawk.b(Keys.LANGUAGE_ID);
        Hawk.b(Keys.USER_ID);
        Hawk.b(Keys.COLLABORATION_FEATURE_ON);
        Hawk.b(Keys.DATA_CENTER_ID);
    }

    @Deprecated
    public String getUsername() {
        return Hawk.c(Keys.USERNAME, null);
    }

    @Deprecated
    public void setUsername(String username) {
        Hawk.e(Keys.USERNAME, username);
    }

    @Deprecated
    public void setUserId(String userId) {
        Hawk.e(Keys.USER_ID, userId);
    }

    @Deprecated
    public String getUserId() {
        return Hawk.c(Keys.USER_ID, null);
    }

    public void setCollaborationFeature(Boolean collaborationFeatureOn) {
        Hawk.e(Keys.COLLABORATION_FEATURE_ON, collaborationFeatureOn);
    }

    public Boolean getCollaborationFeatureOn() {
        return Hawk.c(Keys.COLLABORATION_FEATURE_ON, false);
    }

    @Deprecated
    public String getEmail() {
        return Hawk.c(Keys.EMAIL, null);
    }

    @Deprecated
    public void setEmail(String email) {
        Hawk.e(Keys.EMAIL, email);
    }

    @Deprecated
    public int getLanguageId() {
        return Hawk.c(Keys.LANGUAGE_ID, -1);
    }

    @Deprecated
    public void setLanguageId(Integer languageId) {
        Hawk.e(Keys.LANGUAGE_ID, languageId);
    }

    public void setDateLastActive(Date dateLastActive) {
        Hawk.e(Keys.APP_DATE_LAST_ACTIVE, DATE_FORMAT.format(dateLastActive));
    }

    /**
     * Returns null both when nothing is stored and when the stored text fails to parse. Parse
     * failures are logged with the raw text.
     */
    public Date getDateLastActive() {
        Date date = null;
        String dateLastActiveString = Hawk.c(Keys.APP_DATE_LAST_ACTIVE, null);
        if (dateLastActiveString != null) {
            try {
                date = DATE_FORMAT.parse(dateLastActiveString);
            } catch (ParseException e) {
                Logger2.error(e, dateLastActiveString);
            }
        }
        return date;
    }

    public void setDataCenterId(int id) {
        Hawk.e(Keys.DATA_CENTER_ID, id);
    }

    public void setMultiLinkedAccountAlertShown() {
        // Stored as the int 1 and read back as "greater than 0", so this key must hold an Integer.
        Hawk.e(Keys.SHOW_MULTI_LINKED_ALERT, 1);
    }

    public boolean isMultiLinkedAccountAlertShown() {
        return Hawk.c(Keys.SHOW_MULTI_LINKED_ALERT, 0) > 0;
    }

    public int getDataCenterId() {
        return Hawk.c(Keys.DATA_CENTER_ID, 0);
    }

    public boolean isUSDataCenter() {
        int id = getDataCenterId();
        // Every id other than 2 counts as US, including 0.
        return (id != 2);
    }

    public void setHipaaPin(String pin) {
        Hawk.e(Keys.HIPAA_PIN, pin);
    }

    public String getHipaaPin() {
        return Hawk.c(Keys.HIPAA_PIN, null);
    }

}
