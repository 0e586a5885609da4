/*
 * Base for disk caches that are keyed by a directory path. Subclasses register a CacheEntry for
 * each path in entries. The helpers then look up that entry's directory, value count and maximum
 * age. clearCache wipes a whole DiskLruCache directory. isFresh compares a stored timestamp string
 * against the maximum age, but only while the injected service status reports the service as
 * available.
 */
package app.usercache;

import android.text.TextUtils;

import com.calrelor.baselib.common.system.ServiceStatus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import com.bumptech.glide.disklrucache.DiskLruCache;

abstract public class BaseDiskCache {

    ServiceStatus.Observable serviceStatus;

    protected final int oneDayMillis = 1000 * 60 * 60 * 24;
    protected final int twoMinutesMillis = 1000 * 60 * 2;
    protected final int fiveMinutesMillis = 1000 * 60 * 5;

    /**
     * Maps a cache path to its CacheEntry. Each getter below casts the looked-up value, so a path
     * must be registered first or a NullPointerException follows.
     */
    protected HashMap entries = new HashMap();

    protected void clearCache(String path) throws IOException {
        File cacheDirectory = getCacheFile(path);
        int digitNumber = getValueCount(path);
        int appVersion = getAppVersion();

        int totalCacheLevelUnlimited = Integer.MAX_VALUE; // No Limit

        // The cache is opened with the entry's value count and this version before delete()
        // removes the stored values for every key in that directory.
        DiskLruCache diskStore = DiskLruCache.open(cacheDirectory, appVersion, digitNumber, totalCacheLevelUnlimited);
        diskStore.delete();
    }

    protected int getAppVersion() {
        return 2;
    }

    protected File getCacheFile(String key) {
        return ((CacheEntry)entries.get(key)).getDirectory();
    }

    protected long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    protected int getValueCount(String key) {
        return ((CacheEntry)entries.get(key)).getValueCount();
    }

    protected int getMaxAgeMillis(String key) {
        return ((CacheEntry)entries.get(key)).getMaxAgeMillis();
    }

    protected boolean isFresh(int maxAgeMillis, String storedTimeMillisStr) {
        if (serviceStatus.isAvailable()) {
            if (TextUtils.isEmpty(storedTimeMillisStr)) {
                return false;
            }

            // Non-numeric text throws NumberFormatException. Example with a maxAge of 300000: a
            // stored time of 1000 and a current time of 200000 give an age of 199000, which is
            // fresh. A current time of 302000 gives 301000, which is stale.
            long timestamp = Long.valueOf(storedTimeMillisStr);
            long age = currentTimeMillis() - timestamp;

            if (age < maxAgeMillis) {
                return true;
            }
            return false;
        }
        // while the service is unavailable, any cached entry counts as fresh
        return true;
    }
}
