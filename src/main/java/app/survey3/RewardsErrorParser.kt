/*
 * Turns the error body of a failed HTTP response into an SMRewardsApiException using Moshi and
 * links the original HttpException to it. A missing body gives null, and any exception while
 * reading or parsing is logged and also gives null.
 */
package app.survey3

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.squareup.moshi.Moshi
import com.calrelor.mpa.data.models.SMRewardsApiException
import app.logging.Logger2

/**
 * Rewards implementation of [ErrorParser]. Used to decode rewards api errors.
 */
class RewardsErrorParser : ErrorParser {
    override fun parse(httpException: HttpException): SMRewardsApiException? {
        var exception: SMRewardsApiException? = null
        try {
            val body = httpException.response().errorBody()
            val source = body?.source()
            if (body != null && source != null) {
                val moshi = Moshi.Builder().build()
                val jsonAdapter = moshi.adapter(SMRewardsApiException::class.java)
                // fromJson yields null for a JSON null body.
                exception = jsonAdapter.fromJson(source)
                exception?.httpException = httpException
            }
        } catch (e: Exception) {
            Logger2.error(e, "Exception thrown trying to decode source. Invalid Json. Ignoring.")
        }
        return exception
    }
}
