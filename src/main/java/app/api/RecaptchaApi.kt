/*
 * Declares reCAPTCHA token access. getRecaptchaToken takes an action name and a timeout that
 * defaults to RECAPTCHA_API_TIMEOUT, which is 5000.
 */
package app.api

import io.reactivex.Observable
interface RecaptchaApi {
    val START_SURVEY_ACTION: String
        get() = "smrewards_start_survey"

    val NO_TOKEN: String
        get() = ""

    val RECAPTCHA_API_TIMEOUT: Long
        get() = 5000L

    fun getRecaptchaToken(action: String, timeout: Long = RECAPTCHA_API_TIMEOUT): Observable<String>

    fun initRecaptchaClient()
}
