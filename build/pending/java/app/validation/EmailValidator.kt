package app.validation

import android.util.Patterns

/** Validates an email address against Android's EMAIL_ADDRESS pattern; callers supply their own error text. */
object EmailValidator {
    fun validate(email: String?): ValidationResult =
        ValidationResult(!email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches(), null)
}
