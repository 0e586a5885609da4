/*
 * Synchronized in-memory map from image keys to a downloaded file's path and pixel size. It also
 * carries a cache key and a fallback drawable resource id. Entries stored by request are keyed by
 * URL plus the requested width and height, so the same URL at two sizes gets two entries.
 */
package app.render;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageCache {

    public static class Result {
        public final String path;
        public final int height;
        public final int width;

        public Result(String path, int width, int height) {
            this.path = path;
            this.width = width;
            this.height = height;
        }
    }

    Map cache = new HashMap();
    /**
     * ImageLoader uses this as the Glide signature and as the folder name under the app's files
     * directory for fallback images.
     */
    String key;
    private int resourceId;

    public ImageCache(String key, int resourceId) {
        this.key = key;
        this.resourceId = resourceId;
    }

    /**
     * The File is joined by its string path, e.g. base /data/files and relative k give
     * /data/files/k.
     */
    public static String buildPath(File base, String relative) {
        return base + File.separator + relative;
    }

    /**
     * Example: url "a.png" with width 100 and height 50 gives "a.png##w=100,h=50##".
     */
    public static String buildKey(String url, int width, int height) {
        return new StringBuilder(url).append("##w=").append(width).append(",h=").append(height).append("##").toString();
    }

    /**
     * Routes both putByRequest and getByRequest through buildKey, so stores and lookups agree on
     * keys.
     */
    static String keyOf(HtmlImageRequest request) {
        return buildKey(request.url, request.widthPx, request.heightPx);
    }

    public synchronized ImageCache putByKey(String key, Result result) {
        cache.put(key, result);
        return this;
    }

    public synchronized ImageCache putByRequest(HtmlImageRequest request, Result result) {
        cache.put(keyOf(request), result);
        return this;
    }

    public String getKey() {
        return key;
    }

    public int getResourceId() {
        return resourceId;
    }

    public synchronized Result getByRequest(HtmlImageRequest request) {
        return (Result) cache.get(keyOf(request));
    }

    /**
     * Returns a copy made under the lock, so callers can iterate it without holding the lock or
     * seeing later changes.
     */
    public synchronized Map snapshot() {
        return new HashMap(cache);
    }
}
