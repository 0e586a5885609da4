/*
 * A Robolectric test that inflates the outage-banner layout, binds a JSON configuration into it
 * through BannerController, and checks that the banner container stays GONE. config builds the
 * dates relative to the current clock and formats them with iso in UTC. Its only text set is keyed
 * "en", while bind asks for "fr". bind returns the holder, so each assertion reads the visibility
 * that BannerController left on it.
 */
package banner

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import com.calrelor.rewards.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BannerControllerTest {

    /**
     * One day is 24 × 60 × 60 × 1000 = 86,400,000 ms. The L suffix makes it a Long, matching the
     * epoch-millisecond values it is added to.
     */
    private val day = 24 * 60 * 60 * 1000L

    /**
     * The zone is set to UTC so the formatted time agrees with the literal Z suffix. Locale.US
     * keeps the digits ASCII.
     */
    private fun iso(time: Long) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(time))

    private fun config(start: Long, end: Long) = """
        {"configuration": {
          "startDate": "${iso(start)}", "endDate": "${iso(end)}", "target": "home",
          "chevronTintColor": "#000000", "backgroundColor": "#FFFFFF",
          "texts": {"en": {"title": "Outage", "message": "We are fixing it",
                           "leadingCTATitle": "Dismiss", "trailingCTATitle": "Learn more"}},
          "attributes": {
            "labels": {"title": {"textColor": "#111111"}, "message": {"textColor": "#222222"}},
            "actions": {
              "leadingCTA": {"action": "dismiss", "backgroundColor": "#FFFFFF", "borderColor": "#000000", "textColor": "#000000"},
              "trailingCTA": {"action": "https://example.com", "backgroundColor": "#FFFFFF", "borderColor": "#000000", "textColor": "#000000"}}}}}
    """.trimIndent()

    private fun bind(json: String, target: String?): BannerViewHolder {
        val context = RuntimeEnvironment.getApplication()
        val holder = BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_outage_banner, null))
        // The trailing lambda is a no-op callback; the test only inspects the holder afterwards.
        BannerController(context, holder).bind(json, "fr", target, false) { }
        return holder
    }

    @Test
    fun bannerStaysHiddenOutsideItsWindowOrForAnotherTarget() {
        // Read once, so all three windows are placed around the same instant.
        val now = System.currentTimeMillis()
        // This window ended two days ago.
        assertEquals(View.GONE, bind(config(now - 20 * day, now - 2 * day), "home").bannerContainer.visibility)
        // This window opens in two days.
        assertEquals(View.GONE, bind(config(now + 2 * day, now + 20 * day), "home").bannerContainer.visibility)
        // Inside its window, but the config targets "home", so a "rewards" screen gets no banner.
        assertEquals(View.GONE, bind(config(now - 2 * day, now + 20 * day), "rewards").bannerContainer.visibility)
    }
}
