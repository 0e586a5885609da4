/*
 * Campaign event handler that measures how many whole seconds have passed since the last event
 * time stored in the event database. The database read runs on the IO dispatcher inside the
 * supplied coroutine scope, and the caller suspends until it finishes.
 */
package app.campaign.events

import campaigns.CampaignEvent
import campaigns.EventRecord
import app.database.tables.EventDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import systemdata.SystemEventData

class EventAgeChecker(
    private val campaignId: String,
    private val systemEventData: SystemEventData,
    private var currentEvent: CampaignEvent?,
    private val defaultEventDao: EventDao,
    private val coroutineScope: CoroutineScope
) : CampaignEventHandler {

    /** Seconds elapsed since the timestamp stored by [defaultEventDao]. */
    suspend fun elapsedSecondsSince(record: EventRecord): Long =
        coroutineScope.async(Dispatchers.IO) {
            // Only the first value the flow emits is taken, so the call returns instead of waiting
            // for later updates.
            val lastTime = defaultEventDao.lastEventTime().first()
            (System.currentTimeMillis() - lastTime) / 1000
        }.await()

    companion object
}
