/*
 * Asks for a new verification email for a user by sending a ResendVerificationMutation with the
 * SOLUTIONS_CREATE action.
 */
package com.calrelor.baselib.services

import com.calrelor.baselib.model.SmException
import operation.ResendVerificationMutation
import type.ResendAction
import type.ResendVerificationInput

class EmailVerificationService {

    fun resend(userId: String) = ResendVerificationInput(userId, ResendAction.SOLUTIONS_CREATE)
        .run(::ResendVerificationMutation)
        .run(::GraphMutation)
        .perform()
        .mapData()
        .map {
            // A null resend result counts as failure and errors the stream with SmException; on
            // success the map emits Unit.
            val success = it.resend?.success ?: false
            if (!success) throw SmException("failed to resend email verification for user: $userId", null, false)
        }
}
