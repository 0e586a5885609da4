/*
 * Keeps settings, the sign-in credential and cached user fields in Hawk, a key-value store, under
 * the strings in Keys. Constructing an instance initializes Hawk, which every method relies on,
 * and then moves values left in an older SharedPreferences file into Hawk. Each getter reads one
 * key and returns a fixed default when that key is absent. clearCredential and clearUserData
 * remove separate groups of keys, so a full reset needs both.
 */
package com.calrelor.baselib.common.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.auth.IdentityProvider;
import app.auth.Region;
import app.plan.Credential;
import app.plan.UserAccount;
import app.logging.Logger2;
/**
 * For storing persistent data
 */
@SuppressWarnings("WeakerAccess")
public class PersistentStore {

    /**
     * Renaming any of these strings leaves values already stored under the old string unreadable.
     * TOKEN, DEVICE_ID, API_KEY, USERNAME, EMAIL and USER_ID are also the names read from the old
     * preferences file.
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
     * Shared by setDateLastActive and getDateLastActive, so the stored text is written and parsed
     * with one pattern.
     */
    static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    public PersistentStore(Context context) {
        // Init Hawk
        Hawk.init(context).build();

        // Must follow Hawk.init because the migration writes through Hawk.
        useOldPreferenceAndDelete(context);
    }

    /**
     * Runs only while the old file holds a token, email or username. It then copies six values
     * into Hawk, passing null for any the file lacks and overwriting what Hawk held. Finally it
     * empties the file, so later constructions skip the copy.
     */
    private void useOldPreferenceAndDelete(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DEPRECATED_PREFS_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences.contains(Keys.TOKEN) || sharedPreferences.contains(Keys.EMAIL) || sharedPreferences.contains(Keys.USERNAME)) {

            Hawk.put(Keys.TOKEN, sharedPreferences.getString(Keys.TOKEN, null));
            Hawk.put(Keys.DEVICE_ID, sharedPreferences.getString(Keys.DEVICE_ID, null));
            Hawk.put(Keys.API_KEY, sharedPreferences.getString(Keys.API_KEY, null));
            Hawk.put(Keys.USERNAME, sharedPreferences.getString(Keys.USERNAME, null));
            Hawk.put(Keys.EMAIL, sharedPreferences.getString(Keys.EMAIL, null));
            Hawk.put(Keys.USER_ID, sharedPreferences.getString(Keys.USER_ID, null));

            sharedPreferences.edit().clear().apply();
        }
    }

    /**
     * The three flag pairs here only ever store true; each getter reads false until its setter has
     * run.
     */
    public void setBwaiIntroDialogShown() {
        Hawk.put(Keys.BWAI_INTRO_DIALOG, true);
    }

    public boolean isBwaiIntroDialogShown() {
        return Hawk.get(Keys.BWAI_INTRO_DIALOG, false);
    }

    public void setTooltipShown() {
        Hawk.put(Keys.TOOLTIP_SHOWN, true);
    }

    public boolean isTooltipShown() {
        return Hawk.get(Keys.TOOLTIP_SHOWN, false);
    }

    public void setMicrophonePermissionGranted() {
        Hawk.put(Keys.MICROPHONE_PERMISSION_GRANTED, true);
    }

    public boolean isMicrophonePermissionGranted() {
        return Hawk.get(Keys.MICROPHONE_PERMISSION_GRANTED, false);
    }

    /**
     * A null email deletes the key, so getLastEmailLoggedIn then returns its null default.
     */
    public void setLastEmailLoggedIn(String email) {
        if (email == null) {
            Hawk.delete(Keys.LAST_EMAIL_LOGGED_IN_KEY);
        } else {
            Hawk.put(Keys.LAST_EMAIL_LOGGED_IN_KEY, email);
        }
    }

    public String getLastEmailLoggedIn() {
        return Hawk.get(Keys.LAST_EMAIL_LOGGED_IN_KEY, null);
    }

    /**
     * Stores the constant's name, so type must be non-null, and renaming a constant makes values
     * stored under the old name unreadable.
     */
    public void setLastAuthType(IdentityProvider type) {
        Hawk.put(Keys.LAST_AUTH_TYPE_KEY, type.name());
    }

    public IdentityProvider getLastAuthType() {
        // Falls back to None when nothing is stored; valueOf throws IllegalArgumentException for a
        // stored name that matches no constant.
        String name = Hawk.get(Keys.LAST_AUTH_TYPE_KEY, IdentityProvider.None.name());
        return IdentityProvider.valueOf(name);
    }

    public void setLastAuthOrigin(Region type) {
        Hawk.put(Keys.LAST_AUTH_ORIGIN_KEY, type.name());
    }

    public Region getLastAuthOrigin() {
        String name = Hawk.get(Keys.LAST_AUTH_ORIGIN_KEY, Region.US.name());
        return Region.valueOf(name);
    }

    /**
     * Stores one flag per caller key, appended with no separator: key "mic" is saved under
     * never_ask_again_recordedmic, and an unset key reads false.
     */
    public void setNeverAskAgainRecorded(String key, boolean alreadyRecorded) {
        Hawk.put(Keys.NEVER_ASK_AGAIN_PREFIX_KEY + key, alreadyRecorded);
    }

    public boolean isNeverAskAgainRecorded(String key) {
        return Hawk.get(Keys.NEVER_ASK_AGAIN_PREFIX_KEY + key, false);
    }

    public void setFirstLaunch(Boolean isFirstLaunch) {
        Hawk.put(Keys.FIRST_LAUNCH, isFirstLaunch);
    }

    /**
     * Reads true until a value is stored, so a fresh install counts as a first launch.
     */
    public Boolean getFirstLaunch() {
        return Hawk.get(Keys.FIRST_LAUNCH, true);
    }

    public String getFirebaseToken() {
        return Hawk.get(Keys.INSTANCE_ID, null);
    }

    public void setFirebaseToken(String token) {
        Hawk.put(Keys.INSTANCE_ID, token);
    }

    /**
     * Credential
     */
    public void setCredential(Credential credential) {
        // Only a non-empty device id replaces the stored one. A credential without one keeps the
        // previous id, and with it the signed-in state that SessionObservable derives from that
        // id.
        String deviceId = credential.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            Hawk.put(Keys.DEVICE_ID, deviceId);
        }
        Hawk.put(Keys.API_KEY, credential.getApiKey());
        Hawk.put(Keys.TOKEN, credential.getToken());
    }

    /**
     * With DEVICE_ID gone, getCredentialDeviceId returns null, which SessionObservable.isSignedIn
     * treats as signed out.
     */
    public void clearCredential() {
        Hawk.delete(Keys.DEVICE_ID);
        Hawk.delete(Keys.API_KEY);
        Hawk.delete(Keys.TOKEN);
    }

    public String getCredentialDeviceId() {
        return Hawk.get(Keys.DEVICE_ID, null);
    }

    public String getCredentialToken() {
        return Hawk.get(Keys.TOKEN, null);
    }

    /**
     * User Account
     */
    @Deprecated
    public void setUser(UserAccount user) {
        // getLanguage(), getPlan() and surveyPermissions are dereferenced, so a null among them
        // throws midway and leaves the keys written before it updated.
        Hawk.put(Keys.USERNAME, user.getUsername());
        Hawk.put(Keys.EMAIL, user.getEmail());
        Hawk.put(Keys.USER_ID, user.getUserId());
        Hawk.put(Keys.LANGUAGE_ID, user.getLanguage().getLanguageId());
        Hawk.put(Keys.USER_PACKAGE_ID, user.getPlan().getPackageId());
        Hawk.put(Keys.COLLABORATION_FEATURE_ON, user.surveyPermissions.isCollaborationEnabled());
    }

    /**
     * Also removes HIPAA_PIN and DATA_CENTER_ID, so getDataCenterId then returns 0. Credential
     * keys, the last email and the last auth type and origin survive.
     */
    public void clearUserData() {
        Hawk.delete(Keys.HIPAA_PIN);
        Hawk.delete(Keys.USER_PACKAGE_ID);
        Hawk.delete(Keys.USERNAME);
        Hawk.delete(Keys.EMAIL);
        Hawk.delete(Keys.LANGUAGE_ID);
        Hawk.delete(Keys.USER_ID);
        Hawk.delete(Keys.COLLABORATION_FEATURE_ON);
        Hawk.delete(Keys.DATA_CENTER_ID);
    }

    @Deprecated
    public String getUsername() {
        return Hawk.get(Keys.USERNAME, null);
    }

    @Deprecated
    public void setUsername(String username) {
        Hawk.put(Keys.USERNAME, username);
    }

    @Deprecated
    public void setUserId(String userId) {
        Hawk.put(Keys.USER_ID, userId);
    }

    @Deprecated
    public String getUserId() {
        return Hawk.get(Keys.USER_ID, null);
    }

    public void setCollaborationFeature(Boolean collaborationFeatureOn) {
        Hawk.put(Keys.COLLABORATION_FEATURE_ON, collaborationFeatureOn);
    }

    public Boolean getCollaborationFeatureOn() {
        return Hawk.get(Keys.COLLABORATION_FEATURE_ON, false);
    }

    @Deprecated
    public String getEmail() {
        return Hawk.get(Keys.EMAIL, null);
    }

    @Deprecated
    public void setEmail(String email) {
        Hawk.put(Keys.EMAIL, email);
    }

    @Deprecated
    public int getLanguageId() {
        // Returns -1 when no language id is stored.
        return Hawk.get(Keys.LANGUAGE_ID, -1);
    }

    @Deprecated
    public void setLanguageId(Integer languageId) {
        Hawk.put(Keys.LANGUAGE_ID, languageId);
    }

    public void setDateLastActive(Date dateLastActive) {
        Hawk.put(Keys.APP_DATE_LAST_ACTIVE, DATE_FORMAT.format(dateLastActive));
    }

    /**
     * Returns null when nothing is stored or the text fails to parse; a parse failure is logged
     * with the stored string rather than thrown.
     */
    public Date getDateLastActive() {
        Date date = null;
        String dateLastActiveString = Hawk.get(Keys.APP_DATE_LAST_ACTIVE, null);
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
        Hawk.put(Keys.DATA_CENTER_ID, id);
    }

    public void setMultiLinkedAccountAlertShown() {
        // Stored as the int 1 and read with a greater-than-zero test, so any positive stored value
        // counts as shown.
        Hawk.put(Keys.SHOW_MULTI_LINKED_ALERT, 1);
    }

    public boolean isMultiLinkedAccountAlertShown() {
        return Hawk.get(Keys.SHOW_MULTI_LINKED_ALERT, 0) > 0;
    }

    public int getDataCenterId() {
        return Hawk.get(Keys.DATA_CENTER_ID, 0);
    }

    public boolean isUSDataCenter() {
        int id = getDataCenterId();
        // Only id 2 counts as non-US; every other value gives true, including the default 0
        // returned when none is stored.
        return (id != 2);
    }

    public void setHipaaPin(String pin) {
        Hawk.put(Keys.HIPAA_PIN, pin);
    }

    public String getHipaaPin() {
        return Hawk.get(Keys.HIPAA_PIN, null);
    }

}
