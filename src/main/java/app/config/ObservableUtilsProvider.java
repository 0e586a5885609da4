/*
 * Injection factory that builds an ApiErrorHandler from a context, then injects the session
 * observable, the upgrade observable and a lazy handle to the service status. Each get() returns a
 * new handler and queries the context, session and upgrade providers once each, in that order. The
 * service status provider is wrapped in DoubleCheck.lazy rather than called.
 */
package app.config;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

import android.content.Context;

import com.calrelor.baselib.common.system.SessionObservable;
import com.calrelor.baselib.common.system.UpgradeObservable;
import com.calrelor.baselib.utils.ApiErrorHandler;
import com.calrelor.baselib.utils.ApiErrorHandlerInjector;

public final class ObservableUtilsProvider implements Provider {
    private final Provider contextProvider;

    private final Provider sessionObservableProvider;

    private final Provider upgradeObservableProvider;

    /**
     * Kept as a Provider and only wrapped lazily, so the service status is not fetched while the
     * handler is built.
     */
    private final Provider serviceStatusProvider;

    public ObservableUtilsProvider(Provider contextProvider,
        Provider sessionObservableProvider, Provider upgradeObservableProvider,
        Provider serviceStatusProvider) {
        this.contextProvider = contextProvider;
        this.sessionObservableProvider = sessionObservableProvider;
        this.upgradeObservableProvider = upgradeObservableProvider;
        this.serviceStatusProvider = serviceStatusProvider;
    }

    public static ObservableUtilsProvider of(Provider contextProvider,
        Provider sessionObservableProvider, Provider upgradeObservableProvider,
        Provider serviceStatusProvider) {
        return new ObservableUtilsProvider(contextProvider, sessionObservableProvider, upgradeObservableProvider, serviceStatusProvider);
    }

    /**
     * Constructor injection covers only the context; the remaining dependencies are set through
     * ApiErrorHandlerInjector in get().
     */
    public static ApiErrorHandler create(Context context) {
      ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context);
      return apiErrorHandler;
    }

    @Override
    public ApiErrorHandler get() {
        ApiErrorHandler instance = create((Context) contextProvider.get());
        ApiErrorHandlerInjector.injectSessionObservable(instance, (SessionObservable) sessionObservableProvider.get());
        ApiErrorHandlerInjector.injectUpgradeObservable(instance, (UpgradeObservable) upgradeObservableProvider.get());
        // The Lazy wrapper calls the provider on its first get() and returns that same value on
        // every later call.
        ApiErrorHandlerInjector.injectServiceStatusProvider(instance, DoubleCheck.lazy(serviceStatusProvider));
        return instance;
    }
}
