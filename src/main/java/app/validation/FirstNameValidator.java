package app.validation;

import com.calrelor.mpa.data.models.MPAError;
import com.calrelor.rewards.R;

import app.ext.TextHighlightKt;

import kotlin.ranges.IntRange;

/**
 * Validates first name rules using [IntRange].
 */
public final class FirstNameValidator {

  public static final FirstNameValidator INSTANCE = new FirstNameValidator();

  private FirstNameValidator() {
  }

  /**
   * Validates length: must be between 2 and 20 characters.
   */
  public boolean hasValidLength(String firstName) {
    final IntRange firstNameLengthRange = new IntRange(2, 20);
    // A null name gives a null length, so the range check is skipped and the result is false.
    Integer length = firstName != null ? firstName.length() : null;
    return length != null && firstNameLengthRange.contains(length);
  }

  /**
   * Validates characters: empty input passes, otherwise no symbol is allowed.
   */
  public boolean isValidCharacters(String firstName) {
    // Null and empty pass here, but hasValidLength rejects both, so validate() still fails them.
    return firstName == null || firstName.isEmpty() || !TextHighlightKt.containsSymbol(firstName);
  }

  /**
   * Validates everything and returns a combined [ValidationResult].
   */
  public ValidationResult validate(String firstName) {
    // Either rule failing returns the same length error resource.
    if (!hasValidLength(firstName) || !isValidCharacters(firstName)) {
      return new ValidationResult(false, new MPAError.IntError(R.string.lengthErrorSignInFirstName, null));
    }
    return new ValidationResult(true, null);
  }
}
