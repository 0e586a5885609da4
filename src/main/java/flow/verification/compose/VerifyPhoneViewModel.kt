/*
 * Connects a phone verification screen to an OnSuccessTask. Numbers are formatted as US numbers
 * before verification, the task's load status is exposed as state, and codes go directly to the
 * session service. start attaches the client and stop clears the task's disposables.
 */
package flow.verification.compose

import app.galrilor.DateFormatter
import app.verification.phone.OnSuccessTask
import com.calrelor.mpa.data.services.UserSessionService

class VerifyPhoneViewModel(
    val client: UserSessionService
) {

    private var phoneNumber = ""

    // No-op success handler
    private val verifier = OnSuccessTask {

    }

    val state = verifier.loadStatus

    fun updatePhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
        verifier.verifyPhoneNumber(DateFormatter.formatUsPhoneNumber(phoneNumber))
    }

    fun start() {
        verifier.attachClient(client)
    }

    fun stop() {
        verifier.disposables.clear()
    }

    fun submitCode(code: String) = client.submitVerificationCode(code)

    fun resendCode() {
        verifier.resendVerificationCode()
    }

}
