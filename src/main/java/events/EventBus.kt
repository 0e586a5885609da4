/*
 * Routes each event type to at most one listener. publish hands an event to the listener
 * registered for that type, or queues it when there is none. subscribe later replays the queued
 * events for that type in order and then removes them.
 */
package events

object EventBus {

    val subscribers = LinkedHashMap<EventType, EventListener>()
    val queue = ArrayList<QueuedBusEvent>()

    fun publish(event: EventType, payload: Any?) {
        subscribers[event]?.run {
            onEvent(event, payload)
        } ?: run {
            queue.add(QueuedBusEvent(event, payload))
        }
    }

    fun subscribe(event: EventType, subscriber: EventListener) {
        // A second subscribe for a type that already has a listener is ignored, so the first
        // listener keeps that type.
        if (!subscribers.contains(event)) {
            subscribers[event] = subscriber
            queue
                .filter { it.event == event }
                .forEach {
                    publish(it.event, it.payload)
                }
            queue.removeAll { it.event == event }
        }
    }

    fun unsubscribe(event: EventType) {
        subscribers.remove(event)
    }
}
