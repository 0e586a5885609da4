package app.cache;

import id.TaskExecutor;
import storage.StorageContext;
import util.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a regular and a sensitive key-value section, a bounded list and one pending value. Every
 * change is kept in memory first and written to storage later as a task on the taskRunner worker.
 */
public class ConfigCache {
    private final SectionCache regularCache;
    private final SectionCache sensitiveCache;
    private final BoundedList listCache;
    /**
     * The mark is true while the held value has changed and has not been written yet. Loaded or
     * flushed values are unmarked.
     */
    private final AtomicMarkableReference pendingValue;

    private String name;

    private final CacheWriter storage;
    private final TaskExecutor taskRunner;

    /**
     * Constructs a new ConfigCache with the given name and storage context.
     * <p>
     * The cache starts empty with no pending writes.
     * Use {@link #create(String, StorageContext, TaskExecutor)} to create
     * and initialize from storage. The taskRunner is used to schedule
     * the writes to storage in the background.
     */
    public ConfigCache(String name, StorageContext storage, TaskExecutor taskRunner) {
        this.regularCache = new SectionCache(false);
        this.sensitiveCache = new SectionCache(true);
        // The list holds at most 128 items.
        this.listCache = new BoundedList(128);
        this.pendingValue = new AtomicMarkableReference(null, false);
        this.name = name;
        this.storage = new CacheWriter(storage);
        this.taskRunner = taskRunner;
    }

    private void writeAll(String cacheName, Map regularCache, List listCache){
        // The pending value is read when this task runs, not when setName ran, so a later
        // saveValue can be the one written.
        if (getPendingValue() != null){
            storage.writeValue(cacheName, getPendingValue());
        }

        // An empty map or list is not written at all.
        if (!regularCache.isEmpty()){
            storage.writeEntries(cacheName, regularCache);
        }
        if (!listCache.isEmpty()){
            storage.writeList(cacheName, listCache);
        }

    }

    private void writeList(List listCache){
        storage.writeList(name, listCache);
    }

    /**
     * Creates and initializes a ConfigCache from storage.
     * <p>
     * Reads all cached data (regular values, sensitive values, list, pending value)
     * from storage and populates the cache structures.
     * Use this factory method instead of the constructor to load the stored data.
     */
    public static ConfigCache create(String name, StorageContext storage, TaskExecutor taskRunner){
        // This writer is used only for loading. The constructor builds its own writer for the
        // instance.
        CacheWriter storageManager = new CacheWriter(storage);
        ConfigCache configCache = new ConfigCache(name, storage, taskRunner);

        ((BoundedMap) configCache.regularCache.entries.getReference()).putAll(storageManager.readEntries(name, false));
        ((BoundedMap) configCache.sensitiveCache.entries.getReference()).putAll(storageManager.readEntries(name, true));
        // Loaded data goes in unmarked, and the putAll calls above bypass putEntry, so loading
        // schedules no write back to storage.
        configCache.pendingValue.set( storageManager.readValue(name), false);
        configCache.listCache.update(storageManager.readList(name));

        return configCache;
    }

    public static String readKey(String name, StorageContext storage){
        return new CacheWriter(storage).readValue(name);
    }

    private void flushPending(){
        String toFlush = null;
        boolean shouldFlush = false;
        // The value is taken and its mark cleared under the lock, but written outside it so
        // saveValue never waits on storage. If several flush tasks queue up, only the first one to
        // see the mark writes; the rest do nothing.
        synchronized (pendingValue){
            boolean pendingValueChanged = pendingValue.isMarked();
            if (pendingValueChanged){
                toFlush = getPendingValue();
                pendingValue.set(toFlush, false);
                shouldFlush = true;
            }
        }
        if (shouldFlush){
            storage.writeValue(name, toFlush);
        }
    }

    /**
     * Internal class managing a section (regular or sensitive) of cached key-value pairs.
     * <p>
     * Changes are marked on the {@link AtomicMarkableReference} and written to storage
     * in the background through the task executor, only when the entries changed.
     */
    private class SectionCache {
        final AtomicMarkableReference entries;
        private final AtomicReference pendingFlush = new AtomicReference(null);
        private final boolean sensitive;

        /**
         * Constructs a new SectionCache with a BoundedMap; the sensitive
         * section gets the larger limit.
         */
        public SectionCache(boolean sensitive){
            this.sensitive = sensitive;
            // Each section allows 64 keys. Values may be 8192 long in the sensitive section and
            // 1024 in the regular one.
            int keyLimit = 64;
            int valueLimit = sensitive ? 8192 : 1024;
            BoundedMap cacheMap = new BoundedMap(keyLimit, valueLimit);
            this.entries = new AtomicMarkableReference(cacheMap, false);
        }

        /**
         * Clears the pending flush reference and triggers actual flush.
         */
        private void clearPending(){
            // The slot is reset before flushing. A put after the reset schedules a new task, and a
            // put before it is still marked when flushEntries runs, so no change is left
            // unwritten.
            pendingFlush.set(null);
            flushEntries();
        }

        /**
         * Schedules an async flush task on the TaskRunner.
         * <p>
         * Uses {@link AtomicReference#compareAndSet} to ensure only one flush
         * is pending at a time, avoiding redundant flush scheduling while
         * coalescing rapid successive writes.
         */
        private void scheduleFlush(){
            Runnable flushRunnable = this::clearPending;
            // Only the caller that moves the slot from null queues a task. Puts that arrive while
            // a task is queued are written by that task.
            boolean shouldFlush = pendingFlush.compareAndSet(null, flushRunnable);
            if (shouldFlush){
                taskRunner.worker.submit(flushRunnable);
            }
        }

        /**
         * Writes the cached entries to storage.
         * <p>
         * If the entries have been modified:
         * <ol>
         *   <li>Takes the current entries</li>
         *   <li>Clears the dirty flag</li>
         *   <li>Calls {@link CacheWriter#writeSectionEntries} to persist them</li>
         * </ol>
         */
        private void flushEntries(){
            Map entriesToFlush = null;
            synchronized (this){
                boolean entriesChanged = entries.isMarked();
                if (entriesChanged){
                    entriesToFlush = ((BoundedMap) entries.getReference()).getEntries();
                    // The mark is cleared in the same lock as the read, so a put cannot change the
                    // entries between the read and the reset.
                    entries.set(entries.getReference(), false);
                }
            }
            if (entriesToFlush != null){
                storage.writeSectionEntries(name, entriesToFlush, sensitive);
            }
        }

        /**
         * Returns the current cache entries.
         */
        public Map snapshot(){
            return ((BoundedMap) entries.getReference()).getEntries();
        }

        /**
         * Synchronized to ensure thread-safe put operation.
         * @return whether the entry was stored
         */
        public boolean putEntry(String key, String value){
            synchronized (this){
                boolean added = ((BoundedMap) entries.getReference()).put(key, value);
                // A rejected put leaves the mark alone and schedules nothing.
                if (!added){
                    return false;
                }
                entries.set( entries.getReference(), true);
            }
            scheduleFlush();
            return true;
        }
    }

    /**
     * Returns the regular cached data.
     */
    public Map getRegularCache() {
        return regularCache.snapshot();
    }

    /**
     * Returns the sensitive cached data.
     */
    public Map getSensitiveCache() {
        return sensitiveCache.snapshot();
    }

    /**
     * Returns the cached list.
     */
    public List getListCache() {
        return listCache.getItems();
    }

    /**
     * Returns the currently pending cached value.
     */
    public String getPendingValue(){
        return (String) pendingValue.getReference();
    }

    /**
     * Caches a regular (non-sensitive) key-value pair.
     */
    public boolean putRegular(String key, String value){
        return regularCache.putEntry(key, value);
    }

    /**
     * Caches a sensitive key-value pair.
     */
    public boolean putSensitive(String key, String value){
        return sensitiveCache.putEntry(key, value);
    }

    /**
     * Changes the name and writes the current data under the new name.
     * @param newName
     */
    public void setName(String newName){
        synchronized (name){
            name = newName;
            // The snapshots are taken now, so changes made after this call are not part of this
            // write. The sensitive section is not written here.
            Map regularCache = this.regularCache.snapshot();
            List listCache = this.listCache.snapshotItems();
            taskRunner.worker.submit(() -> writeAll(newName, regularCache, listCache));
        }
    }

    /**
     * Stores the value and writes it in the background when it changed.
     */
    public void saveValue(String value){
        // The value is cut to the 1024 limit before the comparison, so a longer value equal after
        // cutting counts as unchanged.
        String saveValue = BoundedMap.sanitize(value, 1024);
        synchronized (pendingValue){
            boolean sameValue = StringUtils.nullSafeEquals(saveValue, (String) pendingValue.getReference());
            if (sameValue){
                // An unchanged value neither marks nor schedules a write.
                return;
            }
            pendingValue.set(saveValue, true);
        }
        taskRunner.worker.submit(this::flushPending);
    }

    /**
     * Updates the cached list and writes it in the background when it changed.
     */
    public boolean putList(List list){
        synchronized (listCache){
            boolean updated = listCache.update(list);
            if (!updated){
                return false;
            }
            // The snapshot is taken inside the lock, so the task writes the list exactly as this
            // update left it.
            List toLog = listCache.snapshotItems();
            taskRunner.worker.submit(()->writeList(toLog));
            return true;
        }
    }
}
