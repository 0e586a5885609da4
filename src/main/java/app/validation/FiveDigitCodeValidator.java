package app.validation;

import java.util.regex.Pattern;

/**
 * Validates 5-digit codes using [ValidationResult] results.
 */
public final class FiveDigitCodeValidator {

  public static final FiveDigitCodeValidator INSTANCE = new FiveDigitCodeValidator();

  private FiveDigitCodeValidator() {
  }

  /**
   * Validates that the code is exactly 5 characters long.
   */
  public boolean hasFiveDigitLength(String verificationCode) {
    // Null and empty fail; only the character count is checked, so "1234a" passes here.
    if (verificationCode == null || verificationCode.isEmpty()) {
      return false;
    }
    return verificationCode.length() == 5;
  }

  /**
   * Validates that the code is empty or consists of exactly 5 digits.
   */
  public boolean isFiveDigits(String verificationCode) {
    // Pattern.matches needs the whole string to match, and [0-9] accepts only ASCII digits, so
    // "1234a" fails here.
    return verificationCode == null || verificationCode.isEmpty() || Pattern.matches("^[0-9]{5}$", verificationCode);
  }

  /**
   * Validates everything and returns a combined [ValidationResult].
   */
  public ValidationResult validate(String verificationCode) {
    // Both failures return a null error, so callers cannot tell whether length or content was
    // wrong.
    if (!hasFiveDigitLength(verificationCode)) {
      return new ValidationResult(false, null);
    }
    if (!isFiveDigits(verificationCode)) {
      return new ValidationResult(false, null);
    }
    return new ValidationResult(true, null);
  }
}
