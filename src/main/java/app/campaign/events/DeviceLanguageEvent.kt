/*
 * Campaign event handler that keeps its campaign and system data and reports the device's
 * preferred language code.
 */
package app.campaign.events

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import campaigns.CampaignEvent
import systemdata.SystemEventData

class DeviceLanguageEvent(
    private val campaignId: String,
    private val systemEventData: SystemEventData,
    private var currentEvent: CampaignEvent?
) : CampaignEventHandler {

    /**
     * Reads the system-wide configuration rather than app resources and takes the first, most
     * preferred locale.
     */
    fun currentLanguage(): String =
        ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0].language
}
