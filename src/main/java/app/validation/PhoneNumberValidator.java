package app.validation;

import java.util.regex.Pattern;

/**
 * Validates phone number rules using [ValidationResult] results.
 */
public final class PhoneNumberValidator {

  public static final PhoneNumberValidator INSTANCE = new PhoneNumberValidator();

  private PhoneNumberValidator() {
  }

  /**
   * Validates that phone number is exactly 10 characters long.
   */
  public boolean hasTenDigitLength(String phoneDigits) {
    // Null and empty fail; only the character count is checked, so "555123456a" passes here.
    if (phoneDigits == null || phoneDigits.isEmpty()) {
      return false;
    }
    return phoneDigits.length() == 10;
  }

  /**
   * Validates that phone number is empty or consists of exactly 10 digits.
   */
  public boolean isTenDigits(String phoneDigits) {
    // Pattern.matches needs the whole string to match, and [0-9] accepts only ASCII digits, so
    // "555123456a" fails here.
    return phoneDigits == null || phoneDigits.isEmpty() || Pattern.matches("^[0-9]{10}$", phoneDigits);
  }

  /**
   * Validates everything and returns a combined [ValidationResult].
   */
  public ValidationResult validate(String phoneDigits) {
    // Both failures return a null error, so callers cannot tell which rule failed.
    if (!hasTenDigitLength(phoneDigits)) {
      return new ValidationResult(false, null);
    }
    if (!isTenDigits(phoneDigits)) {
      return new ValidationResult(false, null);
    }
    return new ValidationResult(true, null);
  }
}
