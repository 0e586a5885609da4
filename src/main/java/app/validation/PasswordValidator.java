package app.validation;

import com.calrelor.mpa.data.models.MPAError;
import com.calrelor.rewards.R;

import app.ext.TextHighlightKt;

/**
 * Validates password rules using [ValidationResult] results.
 */
public final class PasswordValidator {

  public static final PasswordValidator INSTANCE = new PasswordValidator();

  private PasswordValidator() {
  }

  /**
   * Validates minimum length: at least 8 characters.
   */
  public boolean hasMinLength(String password) {
    // Null and empty fail; "abcdefgh" (8 characters) passes, while 7 characters fail.
    if (password == null || password.isEmpty()) {
      return false;
    }
    return password.length() >= 8;
  }

  /**
   * Validates strength: empty input passes, otherwise no symbol is allowed.
   */
  public boolean isStrong(String password) {
    // Null and empty pass here, but validate() never reaches this with them because hasMinLength
    // rejects them first.
    return password == null || password.isEmpty() || !TextHighlightKt.containsSymbol(password);
  }

  /**
   * Validates everything and returns a combined [ValidationResult].
   */
  public ValidationResult validate(String password) {
    // Length is checked first, so a short password containing a symbol reports the too-short
    // error, not the weak one.
    if (!hasMinLength(password)) {
      return new ValidationResult(false, new MPAError.IntError(R.string.errorPasswordTooShortCreateAccount, null));
    }
    if (!isStrong(password)) {
      return new ValidationResult(false, new MPAError.IntError(R.string.passwordTooWeakErrorCreateAccount, null));
    }
    return new ValidationResult(true, null);
  }
}
