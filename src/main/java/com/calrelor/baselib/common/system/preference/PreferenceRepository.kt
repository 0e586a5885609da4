package com.calrelor.baselib.common.system.preference

/**
 * Interface representing the contract for managing and accessing application-wide preferences.
 *
 * This repository abstracts the underlying storage mechanism (e.g., SharedPreferences, DataStore)
 * for storing simple key-value data.
 */
interface PreferenceRepository {

    /**
     * Saves a String value associated with the given key.
     *
     * @param key The key identifier for the preference.
     * @param value The String value to be stored.
     */
    fun saveString(key: String, value: String)

    /**
     * Retrieves the String value associated with the given key.
     *
     * @param key The key identifier for the preference.
     * @param defaultValue The value to return if the key is not found (defaults to empty string).
     * @return The stored String value, or [defaultValue] if not present.
     */
    fun getString(key: String, defaultValue: String = ""): String

    /**
     * Saves a Boolean value (flag) associated with the given key.
     *
     * @param key The key identifier for the preference.
     * @param value The Boolean value to be stored.
     */
    fun saveBoolean(key:String, value: Boolean)

    /**
     * Retrieves the Boolean value associated with the given key.
     *
     * @param key The key identifier for the preference.
     * @param defaultValue The value to return if the key is not found (defaults to `false`).
     * @return The stored Boolean value, or [defaultValue] if not present.
     */
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean

    /**
     * Clears all stored preferences. Use with caution.
     */
    fun clear()
}
