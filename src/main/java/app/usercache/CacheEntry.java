/*
 * Holds the settings for one disk cache: its path under the app's files directory, the number of
 * values per key and the maximum age. The constructor creates the directory when it is absent and
 * only logs if mkdirs fails, so callers check that the directory exists before using it.
 */
package app.usercache;

import android.content.Context;

import java.io.File;

import app.logging.Logger2;
public class CacheEntry {
    private String path;
    private int valueCount;
    private int maxAgeMillis;
    private File directory;

    public CacheEntry(Context context, String path, int valueCount, int maxAgeMillis){
        this.path = path;
        this.valueCount = valueCount;
        this.directory = new File(context.getFilesDir(), path);
        this.maxAgeMillis = maxAgeMillis;
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                Logger2.error("Problem creating cache folder: " + path);
            }
        }
    }

    public int getValueCount() {
        return valueCount;
    }

    public File getDirectory() {
        return directory;
    }

    public int getMaxAgeMillis() {
        return maxAgeMillis;
    }
}
