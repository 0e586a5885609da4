/*
 * Encrypted preferences kept in the file named by TAG.
 */
package prefs

import android.content.Context

class VerificationPreferences(context: Context) : EncryptedPreferences(context, TAG) {

    companion object {
        private const val TAG = "verification_prefs"
    }
}
