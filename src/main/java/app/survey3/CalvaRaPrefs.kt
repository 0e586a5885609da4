/*
 * Keeps a few CalvaRa flags and one notification data string in a private SharedPreferences file.
 * Each public accessor passes a fixed key from the companion object to a private helper. Reads
 * fall back to false or an empty string when the key was never written, and writes go through
 * edit() followed by apply().
 */
package app.survey3

import android.content.Context
import android.content.SharedPreferences

/*
 * Shared preference storage for CalvaRa related values.
 */
class CalvaRaPrefs(
    context: Context,
) {
    /**
     * The file name is constant, so every instance of this class reads and writes the same stored
     * values.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(
            PREFS_NAME,
            Context.MODE_PRIVATE,
        )

    private fun removeKey(key: String) = prefs.edit().remove(key).apply()

    fun setLocalNotificationClicked(value: Boolean) =
        putBoolean(IS_CALVARA_LOCAL_NOTIFICATION_CLICKED, value)

    fun isLocalNotificationClicked() = getBoolean(
        IS_CALVARA_LOCAL_NOTIFICATION_CLICKED,
        false,
    )

    fun setObShown(value: Boolean) =
        putBoolean(IS_CALVARA_OB_SHOWN, value)

    fun isObShown() =
        getBoolean(IS_CALVARA_OB_SHOWN, false)

    fun setPoShown(value: Boolean) =
        putBoolean(IS_CALVARA_PO_SHOWN, value)

    fun isPoShown() =
        getBoolean(IS_CALVARA_PO_SHOWN, false)

    fun setTtDismissed(value: Boolean) =
        putBoolean(IS_CALVARA_TT_DISMISSED, value)

    fun isTtDismissed() =
        getBoolean(IS_CALVARA_TT_DISMISSED, false)

    fun setLocalNotificationData(data: String) =
        putString(CALVARA_LOCAL_NOTIFICATION_DATA, data)

    fun getLocalNotificationData(): String =
        getString(CALVARA_LOCAL_NOTIFICATION_DATA, "")

    fun clearLocalNotificationData() =
        removeKey(CALVARA_LOCAL_NOTIFICATION_DATA)

    private fun getBoolean(key: String, defaultValue: Boolean) =
        prefs.getBoolean(key, defaultValue)

    /**
     * The elvis keeps the result a non-null String even if the platform call returns null.
     */
    private fun getString(key: String, defaultValue: String) =
        prefs.getString(key, defaultValue) ?: defaultValue

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * following get sees the new value but write failures are not reported.
     */
    private fun putBoolean(key: String, value: Boolean) =
        prefs.edit().putBoolean(key, value).apply()

    private fun putString(key: String, value: String) =
        prefs.edit().putString(key, value).apply()

    companion object {
        private const val PREFS_NAME = "calvara_prefs"
        private const val IS_CALVARA_LOCAL_NOTIFICATION_CLICKED = "is_calvara_local_notification_clicked"
        private const val IS_CALVARA_OB_SHOWN = "is_calvara_ob_shown"
        private const val IS_CALVARA_PO_SHOWN = "is_calvara_po_shown"
        private const val IS_CALVARA_TT_DISMISSED = "is_calvara_tt_dismissed"
        private const val CALVARA_LOCAL_NOTIFICATION_DATA = "calvara_local_notification_data"
    }
}
