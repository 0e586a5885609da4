package com.calrelor.baselib.common.system.preference

import android.content.Context
import android.content.SharedPreferences

/**
 * Implementation of [PreferenceRepository] that uses Android's [SharedPreferences] for storage.
 *
 * @param context The application context used to retrieve the SharedPreferences instance.
 */
class PreferenceRepositoryImpl(context: Context) : PreferenceRepository {
    // The file name where all remote config banner preferences are stored.
    companion object {
        /**
         * Every key from every caller shares this one file, so clear() removes all of them.
         */
        const val PREF_FILE_NAME = "remote_config_banner_prefs"
    }

    // The SharedPreferences instance backing this repository.
    private val sharedPreferences = context.getSharedPreferences(
        PREF_FILE_NAME, Context.MODE_PRIVATE
    )

    override fun saveString(key: String, value: String) {
        // apply() writes to disk in the background, but later reads in this process see the new
        // value at once.
        sharedPreferences.edit().putString(key, value).apply()
    }

    override fun getString(key: String, defaultValue: String): String {
        // The platform getter's return type is nullable; the elvis keeps this method's non-null
        // contract.
        return sharedPreferences.getString(key, defaultValue) ?: defaultValue
    }

    override fun saveBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    override fun clear() {
        sharedPreferences.edit().clear().apply()
    }
}
