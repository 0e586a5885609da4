/*
 * Callback that receives an event type with a payload whose type is not fixed and depends on the
 * event.
 */
package events;

public interface EventListener {
    void onEvent(EventType type, Object obj);
}
