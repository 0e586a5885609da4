/*
 * Sets the ServiceStatus observable on a BaseDiskCache. isFresh dereferences it, so this must run
 * before any freshness check.
 */
package app.usercache;

import com.calrelor.baselib.common.system.ServiceStatus;

import dagger.MembersInjector;
public abstract class BaseDiskCacheInjector implements MembersInjector {

    public static void injectServiceStatus(BaseDiskCache instance, ServiceStatus.Observable serviceStatus) {
        instance.serviceStatus = serviceStatus;
    }
}
