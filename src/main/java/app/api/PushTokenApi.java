/*
 * Declares one call that sends a push token and emits a Boolean result.
 */
package app.api;

import io.reactivex.Observable;
public interface PushTokenApi {

    Observable<Boolean> updatePushToken(String token);

}
