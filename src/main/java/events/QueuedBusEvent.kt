/*
 * Holds one event type and its payload until a listener subscribes.
 */
package events

data class QueuedBusEvent(
    val event: EventType,
    val payload: Any?
)
