package app.validation;

import java.util.regex.Pattern;

/**
 * Validates 6-digit codes using [ValidationResult] results.
 */
public final class SixDigitCodeValidator {

  public static final SixDigitCodeValidator INSTANCE = new SixDigitCodeValidator();

  private SixDigitCodeValidator() {
  }

  /**
   * Validates that the code is exactly 6 characters long.
   */
  public boolean hasSixDigitLength(String verificationCode) {
    // Null and empty fail; only the character count is checked, so "12345a" passes here.
    if (verificationCode == null || verificationCode.isEmpty()) {
      return false;
    }
    return verificationCode.length() == 6;
  }

  /**
   * Validates that the code is empty or consists of exactly 6 digits.
   */
  public boolean isSixDigits(String verificationCode) {
    // Pattern.matches needs the whole string to match, and [0-9] accepts only ASCII digits, so
    // "12345a" fails here.
    return verificationCode == null || verificationCode.isEmpty() || Pattern.matches("^[0-9]{6}$", verificationCode);
  }

  /**
   * Validates everything and returns a combined [ValidationResult].
   */
  public ValidationResult validate(String verificationCode) {
    // Both failures return a null error, so callers cannot tell whether length or content was
    // wrong.
    if (!hasSixDigitLength(verificationCode)) {
      return new ValidationResult(false, null);
    }
    if (!isSixDigits(verificationCode)) {
      return new ValidationResult(false, null);
    }
    return new ValidationResult(true, null);
  }
}
