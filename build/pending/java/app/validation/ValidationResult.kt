package app.validation

import com.calrelor.mpa.data.models.MPAError

/** Outcome of one of the app.validation validators: whether the input passed, and the error to show if not. */
data class ValidationResult(val isValid: Boolean, val error: MPAError?)
