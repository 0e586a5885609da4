/*
 * Supplies the app's ordered list of startup entries, each with an id, a version and a
 * start(clientConfig, cacheKey) step. getEntries builds six of them: an RxJava error-handler
 * entry, a logging entry, three entries that start monitors held in this class's fields, and the
 * separately injected SignOutEntry. The three inner (non-static) entries read the outer instance's
 * fields, so injection must finish before any start runs. SignOutEntry listens for session events
 * and, when a session ends, wipes stored user data and resets the current user.
 */
package com.calrelor.baselib.common.system;

import com.calrelor.baselib.model.ApiError;
import com.calrelor.baselib.model.SmException;

import app.logging.ClientConfig;
import app.logging.CacheKey;
import app.logging.DebugMenu;
import app.logging.ErrorHandlerEntry;
import app.logging.LoggingEntry;
import app.config.ThreadInfo;
import app.config.UserSession;
import io.reactivex.schedulers.Schedulers;
import dagger.Lazy;
import app.logging.Logger2;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BaseLibBootstrap implements DebugMenu {

    /**
     * Builds a new list on every call in this fixed order; mSignOutEntry is added as it stands, so
     * it is null if this runs before injection.
     */
    @Override
    public List<DebugMenuEntry> getEntries() {
        final List<DebugMenu.DebugMenuEntry> entries = new ArrayList<>();
        entries.add(new _RxJavaBootstrapEntry());
        entries.add(new LoggingEntry());
        entries.add(new NetworkMonitorBootstrapEntry());
        entries.add(new MaintenanceObservableBootstrapEntry());
        entries.add(new ServiceStatusObservableBootstrapEntry());
        entries.add(mSignOutEntry);
        return entries;
    }

    /**
     * Static nested class so its own factory can build it without an outer instance; subclasses
     * may override the two hooks below.
     */
    public static class SignOutEntry implements DebugMenuEntry {

        /**
         * Lazy wrappers put off creating these until start or an event first calls get().
         */
        @Inject
        Lazy<SessionObservable> mSessionMonitor;

        @Inject
        Lazy<PersistentStore> mPersistentStore;

        @Inject
        Lazy<UserSession.SwitchableSource> mSignedInUser;

        /**
         * Final and tied to the literal class, so every subclass still reports the id
         * "SignOutEntry".
         */
        @Override
        public final String getId() {
            return SignOutEntry.class.getSimpleName();
        }

        @Override
        public int getVersion() {
            return 1;
        }

        @Override
        public void start(final ClientConfig clientConfig, CacheKey cacheKey) {
            // The first get() unwraps the Lazy, the second obtains the event stream; events are
            // handled on an io scheduler thread, not the caller's.
            mSessionMonitor.get().get().observeOn(Schedulers.io())
                    .subscribe(event -> {

                        boolean shouldCleanUpData = false;
                        if (event.type == SessionObservable.Type.SIGNED_OUT
                                || event.type == SessionObservable.Type.SWITCHED_ACCOUNT) {
                            Logger2.log("clean up on signed out or switched account" + ThreadInfo.describeCurrentThread());
                            shouldCleanUpData = true;
                            // The hook runs before the shared cleanup below, so an override still
                            // sees the user's stored data.
                            onSignOut(clientConfig, cacheKey);
                        } else if (event.type == SessionObservable.Type.DEVICE_REVOKED) {
                            Logger2.log("clean up on device revoked" + ThreadInfo.describeCurrentThread());
                            shouldCleanUpData = true;
                            onDeviceRevoked();
                        }

                        // Sign-out, account switch and device revocation all end here; any other
                        // event type leaves data and user untouched.
                        if (shouldCleanUpData) {
                            mPersistentStore.get().clearUserData();
                            // Runs after the store is cleared, so the current user is reset only
                            // once its data is gone.
                            mSignedInUser.get().setCurrent(null);
                        }
                    });
        }

        protected void onSignOut(ClientConfig clientConfig, CacheKey cacheKey) {
            // Subclasses may override to clean up on sign out
        }

        protected void onDeviceRevoked() {
            // Subclasses may override to clean up on device revoked
        }
    }

    /**
     * Package-private so the members injector in this package can assign them; nothing here sets
     * them.
     */
    NetworkMonitor mNetworkMonitor;
    MaintenanceObservable mMaintenanceObservable;
    ServiceStatus.Observable mServiceStatusObservable;
    SignOutEntry mSignOutEntry;

    static class _RxJavaBootstrapEntry extends ErrorHandlerEntry {

        @Override
        public int getVersion() {
            // Reports one above the parent's version, e.g. a parent version of 1 gives 2.
            return super.getVersion() + 1;
        }

        @Override
        protected boolean handle(Throwable t) {
            ApiError error = SmException.getApiError(t);
            if (error != null) {
                Logger2.log("RxJava encountered uncaught SmError: " + error.toString());
                return true;
            }
            return super.handle(t);
        }
    }

    class NetworkMonitorBootstrapEntry implements DebugMenuEntry {

        @Override
        public final String getId() {
            // Id comes from the monitored class's name, not from this entry class.
            return NetworkMonitor.class.getSimpleName();
        }

        @Override
        public int getVersion() {
            return 1;
        }

        @Override
        public void start(ClientConfig clientConfig, CacheKey cacheKey) {
            mNetworkMonitor.start();
        }
    }

    class MaintenanceObservableBootstrapEntry implements DebugMenuEntry {

        @Override
        public final String getId() {
            return MaintenanceObservable.class.getSimpleName();
        }

        @Override
        public int getVersion() {
            return 1;
        }

        @Override
        public void start(ClientConfig clientConfig, CacheKey cacheKey) {
            mMaintenanceObservable.start();
        }
    }

    class ServiceStatusObservableBootstrapEntry implements DebugMenuEntry {

        @Override
        public final String getId() {
            return ServiceStatus.Observable.class.getSimpleName();
        }

        @Override
        public int getVersion() {
            return 1;
        }

        @Override
        public void start(ClientConfig clientConfig, CacheKey cacheKey) {
            mServiceStatusObservable.start();
        }
    }
}
