/*
 * Opens an encrypted preferences file, named by the subclass, under an AES-256-GCM master key.
 * Preference keys are encrypted with AES-256-SIV and values with AES-256-GCM. Both fields are
 * built during construction, so creating an instance sets up the key and the file.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

abstract class EncryptedPreferences(context: Context, fileName: String) {

    private val masterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    private val preferences: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        fileName,
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
}
