/*
 * Turns a failed HTTP call into an SMRewardsApiException by decoding its error body JSON with
 * Moshi as a MobileServiceApiException. It returns null when there is no error body, when decoding
 * throws, or when decoding yields null.
 */
package app.survey3

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.squareup.moshi.Moshi
import com.calrelor.mpa.data.models.MobileServiceApiException
import com.calrelor.mpa.data.models.SMRewardsApiException
import app.logging.Logger2

class ApiExceptionMapper: ErrorParser {

    override fun parse(httpException: HttpException): SMRewardsApiException? {
        var smRewardsApiException: SMRewardsApiException? = null

        var mobilePanelExceptionDTO = try {
            val errorSource = httpException.response().errorBody()?.source()
            errorSource?.let {
                val adapter = Moshi.Builder().build().adapter(MobileServiceApiException::class.java)
                adapter.fromJson(it)
            }
        } catch (ex: Exception) {
            Logger2.exception(ex, "Exception thrown trying to decode source. Invalid Json. Ignoring.")
            null
        }

        mobilePanelExceptionDTO?.run {
            // The decoded status fills both id and httpStatusCode, and the original HttpException
            // is kept on the result.
            smRewardsApiException = SMRewardsApiException(id = status, httpStatusCode = status, apiErrorCode = errorCode).apply {
                this.httpException = httpException
            }
        }

        return smRewardsApiException
    }
}
