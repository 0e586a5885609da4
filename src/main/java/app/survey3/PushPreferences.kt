/*
 * Keeps small app values in the private "MPA_PREFS" SharedPreferences file. Every write goes
 * through apply(), so a later read on the same file sees the value at once while the disk write
 * happens asynchronously. Pushed-survey data is stored as a type tag, the simple name of the
 * ProfileState subclass, plus integer fields. getPushedSurveyData rebuilds the matching subclass
 * from that tag, and clearPushedSurveyData removes all of it.
 */
package app.survey3

import android.content.Context
import app.logging.Logger2
import notification.NotificationType

/**
 * Helper class for accessing preferences from persistent storage.
 */
class PushPreferences(context: Context) {

    companion object {
        const val SCHEMA_VERSION = 8

        private const val KEY_PUSHED_SURVEY_DATA = "key_pushed_survey_data"
        private const val KEY_PUSHED_SURVEY_ID = "key_pushed_survey_id"
        private const val KEY_PUSHED_SURVEY_NOTIFICATION_ID = "key_pushed_survey_notification_id"
        private const val KEY_PUSH_PROFILE_TYPE = "key_push_profile_type"
        private const val KEY_NOTIF_LAST_OPENED = "key_notification_last_opened"
        private const val KEY_REWARD_SOURCE = "reward_source"
        private const val KEY_HAS_SEEN_WELCOME = "key_has_seen_welcome"
        private const val KEY_APP_RATING_ELIGIBLE = "key_app_rating_eligible"
        private const val KEY_LAST_DISMISSED_WIDGET = "key_last_dismissed_widget"
        private const val KEY_STORE_URLS = "store_urls"
    }

    private val prefs = context.getSharedPreferences("MPA_PREFS", Context.MODE_PRIVATE)

    // - Notifications

    /**
     * This holds the last time that notification was opened.
     */
    fun markNotificationOpened() = writeLong(KEY_NOTIF_LAST_OPENED, System.currentTimeMillis())
    /**
     * Returns -1 when no notification has ever been marked as opened.
     */
    fun getLastNotificationOpened(): Long = readLong(KEY_NOTIF_LAST_OPENED, -1)

    /**
     * Each branch writes the type tag, then that subclass's fields. An unrecognised subclass is
     * only logged, and apply() then commits an empty edit.
     */
    fun savePushedSurveyData(data: ProfileState) {
        val editor = prefs.edit()
        when (data) {
            is ProfileState.ProfileIdState -> {
                editor.putString(KEY_PUSHED_SURVEY_DATA, data::class.java.simpleName)
                editor.putInt(KEY_PUSHED_SURVEY_ID, data.profileId)
                editor.putInt(KEY_PUSHED_SURVEY_NOTIFICATION_ID, data.code)
            }
            is ProfileState.ProfileTypeState -> {
                editor.putString(KEY_PUSHED_SURVEY_DATA, data::class.java.simpleName)
                // The NotificationType is stored by getId() and restored with
                // NotificationType.fromId.
                editor.putInt(KEY_PUSH_PROFILE_TYPE, data.profileType.getId())
                editor.putInt(KEY_PUSHED_SURVEY_NOTIFICATION_ID, data.code)
            }
            else -> Logger2.warn("Unknown Push Notification Data type : ${data::class.java.simpleName}")
        }
        editor.apply()
    }

    fun getPushedSurveyData(): ProfileState? {
        // When no tag is stored, neither branch below matches and null is returned.
        val surveyNotificationDataType: String = readString(KEY_PUSHED_SURVEY_DATA)
        var notificationData: ProfileState? = null
        if (surveyNotificationDataType == ProfileState.ProfileIdState::class.java.simpleName) {
            // Missing integers read as 0.
            notificationData = ProfileState.ProfileIdState(prefs.getInt(KEY_PUSHED_SURVEY_ID, 0), prefs.getInt(KEY_PUSHED_SURVEY_NOTIFICATION_ID, 0))
        } else if (surveyNotificationDataType == ProfileState.ProfileTypeState::class.java.simpleName) {
           try {
               notificationData = ProfileState.ProfileTypeState(NotificationType.fromId(prefs.getInt(KEY_PUSH_PROFILE_TYPE, 0)), prefs.getInt(KEY_PUSHED_SURVEY_NOTIFICATION_ID, 0))
           }catch (illegalStateException: IllegalStateException) {
               Logger2.error(illegalStateException)
           }
        }
        return notificationData
    }

    /**
     * Removes all four pushed-survey keys in one edit, so the next getPushedSurveyData returns
     * null.
     */
    fun clearPushedSurveyData() {
        Logger2.debug("Notification:: clearPushedSurveyData called")
        prefs
                .edit()
                .remove(KEY_PUSHED_SURVEY_DATA)
                .remove(KEY_PUSHED_SURVEY_ID)
                .remove(KEY_PUSHED_SURVEY_NOTIFICATION_ID)
                .remove(KEY_PUSH_PROFILE_TYPE)
                .apply()
    }

    // - Sidebar

    /**
     * Sets the RewardSource.
     */
    fun setRewardSource(source: String) = writeString(KEY_REWARD_SOURCE, source)

    /**
     * Returns an empty string when no source has been set.
     */
    fun getRewardSource(): String = readString(KEY_REWARD_SOURCE)

    // - Welcome Flow

    /**
     * Signals that the welcome flow has been shown.
     */
    fun markWelcomeSeen() = writeBoolean(KEY_HAS_SEEN_WELCOME, true)
    fun hasSeenWelcome(): Boolean = readBoolean(KEY_HAS_SEEN_WELCOME, false)

    fun isAppRatingEligible() = readBoolean(KEY_APP_RATING_ELIGIBLE, false)
    fun setAppRatingEligible(value: Boolean) = writeBoolean(KEY_APP_RATING_ELIGIBLE, value)

    // - Widget

    fun markWidgetDismissed() = writeLong(KEY_LAST_DISMISSED_WIDGET, System.currentTimeMillis())

    fun setStoreUrls(json: String) = writeString(KEY_STORE_URLS, json)
    fun getStoreUrls(): String = readString(KEY_STORE_URLS)

    /**
     * A missing or null stored string is returned as an empty string.
     */
    private fun readString(key: String): String = prefs.getString(key, "") ?: ""
    private fun readLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)
    private fun readBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    /**
     * Each write opens its own editor and applies it on its own.
     */
    private fun writeBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    private fun writeLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    private fun writeString(key: String, value: String) = prefs.edit().putString(key, value).apply()

}
