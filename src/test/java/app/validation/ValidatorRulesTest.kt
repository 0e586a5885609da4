/*
 * Robolectric tests for the singleton validators' accept or reject decisions, and for which string
 * resource a rejection reports. Most results are read through isValid and compared by resource id
 * through errorId. EmailValidator's result is read through success instead.
 */
package app.validation

import android.app.Application
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.rewards.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The input rules the account and verification screens validate with. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ValidatorRulesTest {

    /**
     * The nullable cast turns a null error into null, but an error of any other MPAError subtype
     * throws ClassCastException. errorInt is the resource id the tests compare.
     */
    private fun ValidationResult.errorId() = (error as MPAError.IntError?)?.errorInt

    @Test
    fun `first name needs 2 to 20 characters and no emoji`() {
        assertTrue(FirstNameValidator.INSTANCE.validate("Ada").isValid)
        assertEquals(R.string.lengthErrorSignInFirstName, FirstNameValidator.INSTANCE.validate("A").errorId())
        assertFalse(FirstNameValidator.INSTANCE.validate("Ada\uD83D\uDE00").isValid)
    }

    @Test
    fun `password length is checked before its strength`() {
        assertTrue(PasswordValidator.INSTANCE.validate("analytical1").isValid)
        // This short input fails on length, so the too-short message wins over any strength check.
        assertEquals(R.string.errorPasswordTooShortCreateAccount, PasswordValidator.INSTANCE.validate("\uD83D\uDE00abc").errorId())
        // Long enough, but with the emoji in place of the digit the same letters are rejected as
        // too weak.
        assertEquals(R.string.passwordTooWeakErrorCreateAccount, PasswordValidator.INSTANCE.validate("analytical\uD83D\uDE00").errorId())
    }

    @Test
    fun `codes, phone numbers and e-mails must have exactly their form`() {
        assertTrue(SixDigitCodeValidator.INSTANCE.validate("123456").isValid)
        assertFalse(SixDigitCodeValidator.INSTANCE.validate("12345a").isValid)
        assertFalse(FiveDigitCodeValidator.INSTANCE.validate("123456").isValid)
        assertTrue(PhoneNumberValidator.INSTANCE.validate("5551234567").isValid)
        assertFalse(PhoneNumberValidator.INSTANCE.validate("555123456").isValid)
        assertTrue(EmailValidator.INSTANCE.validate("ada@example.test").success)
        assertFalse(EmailValidator.INSTANCE.validate("ada@").success)
    }
}
