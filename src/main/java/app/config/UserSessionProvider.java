/*
 * Injection factory that assembles a UserSession. get() constructs an empty session, then asks
 * each of the seven providers once, in field order, and stores every result through
 * UserSessionInjector. Every call yields a new session. Whether its dependencies are shared
 * depends on how each provider is bound. The providers are unparameterized, so each result is cast
 * to its field type, and a mismatch throws ClassCastException partway through get().
 */
package app.config;

import javax.inject.Provider;

import com.calrelor.baselib.common.system.ServiceStatus;
import com.calrelor.baselib.common.system.SessionObservable;
import com.calrelor.baselib.common.system.UserObservable;
import com.calrelor.baselib.services.UserService;
import com.calrelor.foundation.rx.DataObservable;

public final class UserSessionProvider implements Provider {
    private final Provider userServiceProvider;

    private final Provider sessionObservableProvider;

    private final Provider statusObservableProvider;

    private final Provider userObservableProvider;

    private final Provider rxSchedulerProvider;

    /**
     * Supplies the session's auth token, which is cast to String.
     */
    private final Provider authTokenProvider;

    /**
     * Supplies the session's account holder, a UserSession.SwitchableSource; with
     * SwitchableSourceProvider this is a new source per get().
     */
    private final Provider switchableSourceProvider;

    public UserSessionProvider(Provider userServiceProvider,
        Provider sessionObservableProvider, Provider statusObservableProvider,
        Provider userObservableProvider, Provider rxSchedulerProvider,
        Provider authTokenProvider, Provider switchableSourceProvider) {
        this.userServiceProvider = userServiceProvider;
        this.sessionObservableProvider = sessionObservableProvider;
        this.statusObservableProvider = statusObservableProvider;
        this.userObservableProvider = userObservableProvider;
        this.rxSchedulerProvider = rxSchedulerProvider;
        this.authTokenProvider = authTokenProvider;
        this.switchableSourceProvider = switchableSourceProvider;
    }

    public static UserSessionProvider of(Provider userServiceProvider,
        Provider sessionObservableProvider, Provider statusObservableProvider,
        Provider userObservableProvider, Provider rxSchedulerProvider,
        Provider authTokenProvider, Provider switchableSourceProvider) {
        return new UserSessionProvider(userServiceProvider, sessionObservableProvider, statusObservableProvider, userObservableProvider, rxSchedulerProvider, authTokenProvider, switchableSourceProvider);
    }

    /**
     * Only the no-argument constructor runs; every field stays null until get() injects it.
     */
    public static UserSession create() {
        return new UserSession();
    }

    @Override
    public UserSession get() {
        // The order of the set calls has no effect on the result, because each setter only assigns
        // its own field.
        UserSession instance = create();
        UserSessionInjector.setUserService(instance, (UserService) userServiceProvider.get());
        UserSessionInjector.setSessionObservable(instance, (SessionObservable) sessionObservableProvider.get());
        UserSessionInjector.setStatusObservable(instance, (ServiceStatus.Observable) statusObservableProvider.get());
        UserSessionInjector.setUserObservable(instance, (UserObservable) userObservableProvider.get());
        UserSessionInjector.setRxScheduler(instance, (DataObservable) rxSchedulerProvider.get());
        // A null token from the provider is stored as null; no check is made here.
        UserSessionInjector.setAuthToken(instance, (String) authTokenProvider.get());
        UserSessionInjector.setSwitchableSource(instance, (UserSession.SwitchableSource) switchableSourceProvider.get());
        return instance;
    }
}
