package app.api;

import reactive.Observable;

public interface PushTokenApi {

    /**
     * Emits a Boolean result for the given push token.
     */
    Observable<Boolean> updatePushToken(String token);

}
