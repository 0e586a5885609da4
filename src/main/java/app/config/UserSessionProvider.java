package app.config;

import com.calrelor.baselib.common.system.ServiceStatus;
import com.calrelor.baselib.common.system.SessionObservable;
import com.calrelor.baselib.common.system.UserObservable;
import com.calrelor.baselib.services.UserService;
import com.calrelor.foundation.rx.DataObservable;

public final class UserSessionProvider implements fn.a_2 {
    private final fn.a_2 userServiceProvider;

    private final fn.a_2 sessionObservableProvider;

    private final fn.a_2 statusObservableProvider;

    private final fn.a_2 userObservableProvider;

    private final fn.a_2 rxSchedulerProvider;

    private final fn.a_2 authTokenProvider;

    private final fn.a_2 switchableSourceProvider;

    /**
     * The argument order here and in of() must match the field roles, because get() casts each
     * provider's result to one fixed type. Two swapped providers would throw ClassCastException.
     */
    public UserSessionProvider(fn.a_2 userServiceProvider,
        fn.a_2 sessionObservableProvider, fn.a_2 statusObservableProvider,
        fn.a_2 userObservableProvider, fn.a_2 rxSchedulerProvider,
        fn.a_2 authTokenProvider, fn.a_2 switchableSourceProvider) {
        this.userServiceProvider = userServiceProvider;
        this.sessionObservableProvider = sessionObservableProvider;
        this.statusObservableProvider = statusObservableProvider;
        this.userObservableProvider = userObservableProvider;
        this.rxSchedulerProvider = rxSchedulerProvider;
        this.authTokenProvider = authTokenProvider;
        this.switchableSourceProvider = switchableSourceProvider;
    }

    public static UserSessionProvider of(fn.a_2 userServiceProvider,
        fn.a_2 sessionObservableProvider, fn.a_2 statusObservableProvider,
        fn.a_2 userObservableProvider, fn.a_2 rxSchedulerProvider,
        fn.a_2 authTokenProvider, fn.a_2 switchableSourceProvider) {
        return new UserSessionProvider(userServiceProvider, sessionObservableProvider, statusObservableProvider, userObservableProvider, rxSchedulerProvider, authTokenProvider, switchableSourceProvider);
    }

    public static UserSession create() {
        return new UserSession();
    }

    @Override
    public UserSession get() {
        UserSession instance = create();
        UserSessionInjector.setUserService(instance, (UserService) userServiceProvider.get());
        UserSessionInjector.setSessionObservable(instance, (SessionObservable) sessionObservableProvider.get());
        UserSessionInjector.setStatusObservable(instance, (ServiceStatus.Observable) statusObservableProvider.get());
        UserSessionInjector.setUserObservable(instance, (UserObservable) userObservableProvider.get());
        UserSessionInjector.setRxScheduler(instance, (DataObservable) rxSchedulerProvider.get());
        UserSessionInjector.setAuthToken(instance, (String) authTokenProvider.get());
        UserSessionInjector.setSwitchableSource(instance, (UserSession.SwitchableSource) switchableSourceProvider.get());
        return instance;
    }
}
