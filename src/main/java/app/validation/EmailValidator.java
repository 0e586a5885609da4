package app.validation;

import android.util.Patterns;

/**
 * Validates e-mail addresses using [ValidationResult] results.
 */
public final class EmailValidator {

  public static final EmailValidator INSTANCE = new EmailValidator();

  private EmailValidator() {
  }

  /**
   * The whole address must fit Android's e-mail pattern. A failure carries no error, so the caller
   * shows its own message.
   */
  public ValidationResult validate(String email) {
    return new ValidationResult(email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches(), null);
  }
}
