package app.host;

import events.EventSubject;

/**
 * Exposes the EventSubject this host uses for listener events.
 */
public interface ListenerHolder {
    EventSubject getListener();
}
