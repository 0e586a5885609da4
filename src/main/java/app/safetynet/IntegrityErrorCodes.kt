package app.safetynet

import com.google.android.play.core.integrity.StandardIntegrityException

/** The exception's error code as its name in [SafetyNetStatusCodes], e.g. -3 gives "NETWORK_ERROR". */
val StandardIntegrityException.errorCodeString: String
    get() = SafetyNetStatusCodes.INSTANCE.getErrorMessage(errorCode)
