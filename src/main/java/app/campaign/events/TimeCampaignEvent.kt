/*
 * Campaign event handler that reports the current wall-clock time in a time zone the caller
 * chooses.
 */
package app.campaign.events

import campaigns.CampaignEvent
import java.time.LocalTime
import java.util.TimeZone
import systemdata.SystemEventData

class TimeCampaignEvent(
    private val campaignId: String,
    private val systemEventData: SystemEventData,
    private var currentEvent: CampaignEvent?
) : CampaignEventHandler {

    fun currentTime(timeZone: TimeZone): LocalTime {
        // The zone passed in decides the result, not the device default, so the same instant gives
        // different times for different zones.
        val now = LocalTime.now(timeZone.toZoneId())
        return now
    }
}
