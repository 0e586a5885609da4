/*
 * Stand-in for the reCAPTCHA Enterprise Android SDK (com.google.android.recaptcha), which is not
 * served here: only the members the app calls. A client made for a site key hands out tokens of its
 * own, each naming the site key and the action it was made for.
 */
package com.google.android.recaptcha

import android.app.Application
import java.security.SecureRandom
import java.util.Base64

object Recaptcha {
    suspend fun fetchClient(application: Application, siteKey: String): RecaptchaClient {
        if (siteKey.isBlank()) throw RecaptchaException(RecaptchaErrorCode.INVALID_SITEKEY, "The site key is empty")
        return SiteKeyClient(application.packageName, siteKey)
    }
}

interface RecaptchaClient {
    suspend fun execute(action: RecaptchaAction, timeout: Long): Result<String>
}

class RecaptchaAction private constructor(val action: String) {
    companion object {
        fun custom(customAction: String): RecaptchaAction = RecaptchaAction(customAction)
    }
}

enum class RecaptchaErrorCode { UNKNOWN_ERROR, NETWORK_ERROR, INVALID_SITEKEY, INVALID_ACTION, INVALID_TIMEOUT }

class RecaptchaException(val errorCode: RecaptchaErrorCode, val errorMessage: String) : Exception(errorMessage)

private class SiteKeyClient(private val packageName: String, private val siteKey: String) : RecaptchaClient {
    private val random = SecureRandom()

    override suspend fun execute(action: RecaptchaAction, timeout: Long): Result<String> {
        if (timeout < 5000) return Result.failure(RecaptchaException(RecaptchaErrorCode.INVALID_TIMEOUT, "The timeout must be at least 5000 ms"))
        if (!action.action.matches(Regex("[A-Za-z0-9_/]+"))) {
            return Result.failure(RecaptchaException(RecaptchaErrorCode.INVALID_ACTION, "Invalid action: ${action.action}"))
        }
        val nonce = ByteArray(16).also { random.nextBytes(it) }
        val payload = "$siteKey|$packageName|${action.action}|${System.currentTimeMillis()}|" +
            Base64.getUrlEncoder().withoutPadding().encodeToString(nonce)
        return Result.success(Base64.getUrlEncoder().withoutPadding().encodeToString(payload.toByteArray()))
    }
}
