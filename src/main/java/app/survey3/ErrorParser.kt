package app.survey3

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.calrelor.mpa.data.models.SMRewardsApiException

/**
 * Turns the error body of a failed API call into the API's own exception; null when the body
 * holds nothing it can read.
 */
interface ErrorParser {
    fun parse(httpException: HttpException): SMRewardsApiException?
}
