/*
 * Turns an action label into Mixpanel people-profile updates: a recognised action adds 1.0 to a
 * counter and sets a date property to the current time.
 */
package app.analytics

import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.util.Calendar
import java.util.Locale

internal class UserTracker(private val mixpanelApi: MixpanelAPI) {

    private fun incrementCounter(counterName: String) {
        mixpanelApi.people.increment(counterName, 1.0)
    }

    private fun setDateProperty(dateName: String) {
        mixpanelApi.people.set(dateName, Calendar.getInstance(Locale.getDefault()).time)
    }

    fun trackAction(actionType: String) {
        var counterName: String? = null
        var dateName: String? = null

        // Labels not listed leave both names null, so nothing is sent to the profile.
        when (actionType) {
            "Created Collector" -> {
                counterName = "Number of Surveys Deployed"
                dateName = "Last Survey Deployed"
            }

            "Created Survey from Scratch",
            "Created Survey from Template" -> {
                counterName = "Number of Surveys Created"
                dateName = "Last Survey Created"
            }
        }

        counterName?.let { incrementCounter(it) }
        dateName?.let { setDateProperty(it) }
    }

    private companion object
}
