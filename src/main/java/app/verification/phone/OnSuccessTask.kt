/*
 * Adapts PhoneVerificationPresenter so that a successful verification invokes a caller-supplied
 * callback.
 */
package app.verification.phone

import app.tracking.PhoneVerificationPresenter

internal class OnSuccessTask(private val onSuccessCallback: () -> Unit) :
    PhoneVerificationPresenter() {

    override fun onVerificationSucceeded() {
        onSuccessCallback()
    }
}
