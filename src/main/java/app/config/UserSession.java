/*
 * Holds a user session's service, observables, auth token and account source. All of these are
 * filled in by UserSessionProvider through UserSessionInjector.
 */
package app.config;

import app.plan.UserAccount;

import com.calrelor.baselib.common.system.ServiceStatus;
import com.calrelor.baselib.common.system.SessionObservable;
import com.calrelor.baselib.common.system.UserObservable;
import com.calrelor.baselib.services.UserService;
import com.calrelor.foundation.rx.DataObservable;

public class UserSession {

    UserService userService;

    SessionObservable sessionObservable;

    ServiceStatus.Observable statusObservable;

    UserObservable userObservable;

    DataObservable rxScheduler;

    String authToken;

    SwitchableSource source;

    /**
     * Current account that can be swapped while a fixed fallback is kept, namely the account given
     * at construction.
     */
    public static class SwitchableSource {
        UserAccount current;
        final UserAccount fallback;

        public SwitchableSource(UserAccount initial) {
            this.current = initial;
            this.fallback = initial;
        }

        /**
         * Null restores the fallback instead of clearing the account. Only this setter is
         * synchronized.
         */
        public synchronized void setCurrent(UserAccount source) {
            current = source == null ? fallback : source;
        }
    }
}
