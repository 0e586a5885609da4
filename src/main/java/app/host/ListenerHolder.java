package app.host;

import io.reactivex.subjects.PublishSubject;

/**
 * Exposes the subject this host uses for listener events.
 */
public interface ListenerHolder {
    PublishSubject<Boolean> getListener();
}
