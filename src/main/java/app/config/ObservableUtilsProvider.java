package app.config;

import android.content.Context;

import com.calrelor.baselib.common.system.SessionObservable;
import com.calrelor.baselib.common.system.UpgradeObservable;
import com.calrelor.baselib.utils.ApiErrorHandler;
import com.calrelor.baselib.utils.ApiErrorHandlerInjector;

/**
 * Despite its name, this builds ApiErrorHandler instances.
 */
public final class ObservableUtilsProvider implements fn.a_2 {
    private final fn.a_2 contextProvider;

    private final fn.a_2 sessionObservableProvider;

    private final fn.a_2 upgradeObservableProvider;

    private final fn.a_2 serviceStatusProvider;

    public ObservableUtilsProvider(fn.a_2 contextProvider,
        fn.a_2 sessionObservableProvider, fn.a_2 upgradeObservableProvider,
        fn.a_2 serviceStatusProvider) {
        this.contextProvider = contextProvider;
        this.sessionObservableProvider = sessionObservableProvider;
        this.upgradeObservableProvider = upgradeObservableProvider;
        this.serviceStatusProvider = serviceStatusProvider;
    }

    public static ObservableUtilsProvider of(fn.a_2 contextProvider,
        fn.a_2 sessionObservableProvider, fn.a_2 upgradeObservableProvider,
        fn.a_2 serviceStatusProvider) {
        return new ObservableUtilsProvider(contextProvider, sessionObservableProvider, upgradeObservableProvider, serviceStatusProvider);
    }

    public static ApiErrorHandler create(Context context) {
      ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context);
      return apiErrorHandler;
    }

    @Override
    public ApiErrorHandler get() {
        ApiErrorHandler instance = create((Context) contextProvider.get());
        ApiErrorHandlerInjector.injectSessionObservable(instance, (SessionObservable) sessionObservableProvider.get());
        ApiErrorHandlerInjector.injectUpgradeObservable(instance, (UpgradeObservable) upgradeObservableProvider.get());
        ApiErrorHandlerInjector.injectServiceStatusProvider(instance, bm.b_2.a(serviceStatusProvider));
        return instance;
    }
}
