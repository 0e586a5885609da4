/*
 * Keeps one home page response in memory; synchronized methods set and clear it together with its
 * timestamp, and reads return it only while it is fresh.
 */
package app.rewards

import com.calrelor.mpa.data.models.SurveyHomePageResponse

internal class HomePageResponseCache {
    private var response: SurveyHomePageResponse? = null
    private var cachedAtMillis: Long? = null
    private val ttlMillis = 5 * 60 * 1000L // five minutes

    private fun isFresh(): Boolean {
        cachedAtMillis?.let {
            // The bound is inclusive, so an entry exactly 300000 ms old still counts as fresh.
            return (System.currentTimeMillis() - it) <= ttlMillis
        }

        return false
    }

    @Synchronized
    fun clear() {
        response = null
        cachedAtMillis = null
    }

    @Synchronized
    fun store(response: SurveyHomePageResponse) {
        this.response = response
        cachedAtMillis = System.currentTimeMillis()
    }

    @Synchronized
    fun getResponse(): SurveyHomePageResponse? = if (isFresh()) response else null
}
