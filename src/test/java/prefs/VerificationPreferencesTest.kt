/*
 * Installs AndroidKeyStoreStandIn as the keystore, constructs VerificationPreferences twice on the
 * same application, then reads the raw verification_prefs file to check that it holds encrypted
 * key sets.
 */
package prefs

import android.app.Application
import android.content.Context
import androidkeystore.AndroidKeyStoreStandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VerificationPreferencesTest {

    @Test
    fun verificationPreferencesOpenTheirEncryptedFileAndReopenItWithTheSameKey() {
        AndroidKeyStoreStandIn.install()
        val context = RuntimeEnvironment.getApplication()
        VerificationPreferences(context)
        // The second instance must open the file the first one created, which works only if it
        // reaches the same key.
        VerificationPreferences(context)

        // The file holds the encrypted key sets (keys and values), not plain entries.
        val raw = context.getSharedPreferences("verification_prefs", Context.MODE_PRIVATE).all.keys
        // The key set is passed as the failure message so that a failing run shows which keys were
        // found.
        assertTrue(raw.toString(), raw.any { it.startsWith("__androidx_security_crypto_encrypted_prefs") })
    }
}
