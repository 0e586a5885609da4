/*
 * Static setters that store the session, upgrade and service-status collaborators in
 * ApiErrorHandler's package-private fields; they must run before dispatchSpecialError or a 503 in
 * fromHttpResponse reads those fields, which stay null until then.
 */
package com.calrelor.baselib.utils;

import dagger.Lazy;
import dagger.MembersInjector;

import com.calrelor.baselib.common.system.ServiceStatus;
import com.calrelor.baselib.common.system.SessionObservable;
import com.calrelor.baselib.common.system.UpgradeObservable;

public abstract class ApiErrorHandlerInjector implements MembersInjector<ApiErrorHandler> {
    public static void injectSessionObservable(ApiErrorHandler instance, SessionObservable sessionObservable) {
        instance.sessionObservable = sessionObservable;
    }

    public static void injectServiceStatusProvider(ApiErrorHandler instance, Lazy<ServiceStatus.Observable> serviceStatusProvider) {
        instance.serviceStatusProvider = serviceStatusProvider;
    }

    public static void injectUpgradeObservable(ApiErrorHandler instance, UpgradeObservable upgradeObservable) {
        instance.upgradeObservable = upgradeObservable;
    }
}
