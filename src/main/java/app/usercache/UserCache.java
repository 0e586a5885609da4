/*
 * Caches the user JSON on disk, with a separate key for each combination of include options. The
 * constructor registers one cache path and listens for session events, and certain session changes
 * wipe every stored user. loadCachedUser returns null when the directory is missing, the key is
 * absent or the entry is stale. storeUser writes the JSON together with the write time. Both
 * clearing and storing notify the injected UserObservable, which is set after construction.
 */
package app.usercache;

import android.content.Context;

import com.calrelor.baselib.common.system.SessionObservable;
import com.calrelor.baselib.common.system.UserObservable;
import com.calrelor.baselib.services.UserService;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.disklrucache.DiskLruCache;
import io.reactivex.schedulers.Schedulers;

public class UserCache extends BaseDiskCache {

    UserObservable userObservable;

    final String userPath = "/calrelor/cache/user";

    Boolean flagOne;
    Boolean flagTwo;
    Boolean flagThree;
    Boolean flagFour;
    Boolean flagFive;
    Boolean flagSix;
    Boolean flagSeven;

    public UserCache(Context context, SessionObservable sessionObservable){
        // Each key holds two values: index 0 is the user JSON and index 1 is the write time in
        // milliseconds. Entries older than 300000 ms count as stale.
        entries.put(userPath, new CacheEntry(context, userPath, 2, fiveMinutesMillis));

        // Session events are handled on the io scheduler, so clearing the cache runs on a
        // background io thread.
        sessionObservable.get().observeOn(Schedulers.io()).subscribe(sessionEvent -> {
            onSessionEvent((SessionObservable.Event) sessionEvent);
        });
    }

    /**
     * Each include option appends a suffix in a fixed order, so each combination of options gets
     * its own key. For example, group owner plus permissions gives
     * "userkey-groupowner-permissions", and no options gives "userkey".
     */
    private final String buildKey(UserService.Input includeFields) {
        StringBuilder keyBuilder = new StringBuilder("userkey");
        if (includeFields.isIncludeGroupOwner()) {
            keyBuilder.append("-groupowner");
        }
        if (includeFields.isIncludeUserPermissions()) {
            keyBuilder.append("-permissions");
        }
        if (includeFields.isIncludeResponseBasedPricing()) {
            keyBuilder.append("-rbp");
        }
        if (includeFields.isIncludeAssetPerms()) {
            keyBuilder.append("-assetperms");
        }
        if (includeFields.isIncludeSeatRequestStatus()) {
            keyBuilder.append("-seatrequeststatus");
        }

        return keyBuilder.toString();
    }

    /**
     * Sign-out, account switch and device revocation wipe the cache. Any other event type leaves
     * it as it is.
     */
    private void onSessionEvent(SessionObservable.Event sessionEvent) throws IOException {
        if (sessionEvent.type == SessionObservable.Type.SIGNED_OUT ||
            sessionEvent.type == SessionObservable.Type.SWITCHED_ACCOUNT ||
            sessionEvent.type == SessionObservable.Type.DEVICE_REVOKED) {
            invalidateCache();
        }
    }

    /**
     * Clears every key in the user directory, then notifies observers so they can reload.
     */
    void invalidateCache() throws IOException {
        clearCache(userPath);

        // send the observers a data updated event
        userObservable.emitUpdated();
    }

    public void clearUserCache() throws IOException {
        clearCache(userPath);

        // send the observers a data updated event
        userObservable.emitUpdated();
    }

    public JSONObject loadCachedUser(UserService.Input includeFields) throws IOException, JSONException {
        // load user from cache
        File cacheDirectory = getCacheFile(userPath);
        int digitNumber = getValueCount(userPath);
        int maxAge = getMaxAgeMillis(userPath);

        JSONObject userJson = null;

        // A missing directory counts as a miss, and the method returns null without opening the
        // cache.
        if (cacheDirectory.exists()) {
            int appVersion = getAppVersion();
            int totalCacheLevelUnlimited = Integer.MAX_VALUE; // No Limit
            DiskLruCache cache = DiskLruCache.open(cacheDirectory, appVersion, digitNumber, totalCacheLevelUnlimited);
            DiskLruCache.Value snapshot = cache.get(buildKey(includeFields));
            if (snapshot != null) {
                // A stale entry is skipped but not removed. While the service is unavailable,
                // isFresh accepts any stored entry.
                if (isFresh(maxAge, snapshot.getString(1))) {
                    String userStr = snapshot.getString(0);
                    userJson = new JSONObject(userStr);
                }
            }
            // a Value holds no open streams, so only the cache is closed, hit or miss
            cache.close();
        }
        return userJson;
    }

    /**
     * Returns false without writing when the directory is missing. Otherwise it writes both values
     * under the key for these options and returns true.
     */
    public boolean storeUser(UserService.Input includeFields, JSONObject userJson) throws IOException  {
        boolean success = false;

        File cacheDirectory = getCacheFile(userPath);
        int digitNumber = getValueCount(userPath);

        // only store user if the cache folder exists
        if (cacheDirectory.exists()) {
            int appVersion = getAppVersion();
            int totalCacheLevelUnlimited = Integer.MAX_VALUE; // No Limit

            DiskLruCache cache = DiskLruCache.open(cacheDirectory, appVersion, digitNumber, totalCacheLevelUnlimited);
            DiskLruCache.Editor editor = cache.edit(buildKey(includeFields));

            // The index order must match loadCachedUser: JSON at 0, timestamp at 1.
            editor.set(0, userJson.toString());
            editor.set(1, Long.toString(currentTimeMillis()));
            // The commit makes the edit visible. Observers are notified only after the cache is
            // closed.
            editor.commit();

            cache.close();
            success = true;

            // send the observers a data updated event
            userObservable.emitUpdated();
        }

        return success;
    }
}
