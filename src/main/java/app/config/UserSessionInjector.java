/*
 * Static setters that write UserSession's package-private fields one at a time.
 * UserSessionProvider calls them right after constructing the session. Each setter stores the
 * reference it is given, so the session shares the passed objects with whoever else holds them.
 * Nothing here checks for null; a null value simply leaves that field null.
 */
package app.config;

import dagger.MembersInjector;

import com.calrelor.baselib.common.system.ServiceStatus;
import com.calrelor.baselib.common.system.SessionObservable;
import com.calrelor.baselib.common.system.UserObservable;
import com.calrelor.baselib.services.UserService;
import com.calrelor.foundation.rx.DataObservable;

public abstract class UserSessionInjector implements MembersInjector {
    public static void setAuthToken(UserSession target, String value) {
        target.authToken = value;
    }

    public static void setRxScheduler(UserSession target, DataObservable value) {
        target.rxScheduler = value;
    }

    public static void setSessionObservable(UserSession target, SessionObservable value) {
        target.sessionObservable = value;
    }

    public static void setStatusObservable(UserSession target, ServiceStatus.Observable value) {
        target.statusObservable = value;
    }

    /**
     * Stores the given SwitchableSource itself, so a later setCurrent on that object also changes
     * what this session sees.
     */
    public static void setSwitchableSource(UserSession target, UserSession.SwitchableSource value) {
        target.source = value;
    }

    public static void setUserObservable(UserSession target, UserObservable value) {
        target.userObservable = value;
    }

    public static void setUserService(UserSession target, UserService value) {
        target.userService = value;
    }
}
