package app.validation;

import com.calrelor.mpa.data.models.MPAError;

/**
 * What a validator found: whether the input passed, and the error to show when it did not (null
 * when the validator leaves the message to its caller).
 */
public final class ValidationResult {

  private final boolean valid;
  private final MPAError error;

  public ValidationResult(boolean valid, MPAError error) {
    this.valid = valid;
    this.error = error;
  }

  public boolean isValid() {
    return valid;
  }

  public boolean getSuccess() {
    return valid;
  }

  public MPAError getError() {
    return error;
  }
}
