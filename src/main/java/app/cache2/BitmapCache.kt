package app.cache2

import android.graphics.Bitmap
import java.lang.ref.WeakReference

/**
 * Holds only weak references, so an entry lapses once its bitmap is collected. Entries under one
 * key stay sorted by size, largest first. Public methods are synchronized; removeCleared is not,
 * and relies on being called from them.
 */
class BitmapCache : MemoryCache {

    private var accessCount = 0
    private val cache = LinkedHashMap<CacheKey, ArrayList<Entry>>()

    /**
     * Removes cleared entries once the access counter passes its limit
     */
    private fun maybeTrim() {
        // Post-increment compares the old value, so counts 0 to 10 pass and the 11th access since
        // the last reset trims; removeCleared sets the counter back to 0.
        if (accessCount++ >= 10) {
            removeCleared()
        }
    }

    /**
     * Removes cleared entries for trim levels of 10 and above, except level 20
     */
    @Synchronized
    override fun trimMemory(level: Int) {
        // Levels below 10 and exactly 20 return without trimming.
        if (level < 10 || level == 20) {
            return
        }

        removeCleared()
    }

    /**
     * Gets the first non cleared image that matches the key provided.
     *
     * @param key Key to look up
     */
    @Synchronized
    override fun get(key: CacheKey): CacheValue? {
        // Check if we have entries saved for that key, return null if we don't
        val entriesAtType = cache[key] ?: return null

        // Try to get the hard reference of first non null one or return null
        val value = entriesAtType.asSequence().map { entry ->
            entry.reference.get()?.let { bitmap ->
                // Return the bitmap and its attached extras
                CacheValue(bitmap, entry.extras)
            }
        }.filterNotNull().firstOrNull()

        // Issue maybeTrim
        maybeTrim()
        return value
    }

    /**
     * Adds a new bitmap weak ref into the cache
     *
     * @param key Key of type to match against
     * @param bitmap Bitmap to cache
     * @param extras Extras to save with bitmap
     * @param size Size that orders the bitmap within the specific key, larger first
     */
    @Synchronized
    override fun put(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>, size: Int) {
        // Get or create the entries for this key
        val entriesAtType = (cache[key] ?: arrayListOf<Entry>().also { cache[key] = it })

        // Create the entry
        val entryHash = System.identityHashCode(bitmap)
        val entry = Entry(entryHash, WeakReference(bitmap), extras, size)

        // Index that slots the bitmap on provided order
        var index = 0

        while (index < entriesAtType.size) {
            // Grab the entry at the index
            val currentEntry = entriesAtType[index]

            // Equal sizes stop the scan, so a new entry goes before existing entries of the same
            // size.
            if (size < currentEntry.size) {
                index += 1
            } else {
                // Only the entry at the insertion point is compared, so the same bitmap put with a
                // different size adds a second entry.
                if (currentEntry.identityHash == entryHash && currentEntry.reference.get() == bitmap) {
                    // We must be replacing the same one based on hashcode and identity
                    entriesAtType[index] = entry
                } else {
                    // Proper order found, insert before
                    entriesAtType.add(index, entry)
                }

                // Stop with break or still need to add at end
                index = -1
                // -1 marks the entry as placed, so it is not appended below.
                break
            }
        }

        // Reached when the list is empty or every existing entry is larger.
        if (index != -1) {
            // Add entry at end
            entriesAtType.add(entry)
        }

        // Issue maybeTrim
        maybeTrim()
    }

    /**
     * Goes through the bitmap cache and deletes entries whose weak references have been cleared
     */
    fun removeCleared() {
        // reset entry counter
        accessCount = 0

        // Go through the hashmap and purge the cleared ones
        val mapIterator = cache.values.iterator()
        while (mapIterator.hasNext()) {
            val list = mapIterator.next()
            // An empty list also lands here, since firstOrNull yields null and the key is dropped.
            if (list.size <= 1) {
                // Hit the bitmap if there is one
                val entryValue = list.firstOrNull()?.reference?.get()
                if (entryValue == null) {
                    // Remove the list from the map
                    mapIterator.remove()
                }
            } else {
                // Go through and clean the bitmaps
                var offset = 0
                (0 until list.size).forEach { index ->
                    val listIndex = index - offset
                    // offset keeps the index aligned after removals: for [A cleared, B, C], index
                    // 0 removes A, then indexes 1 and 2 read list[0] and list[1].
                    if (list[listIndex].reference.get() == null) {
                        list.removeAt(listIndex)
                        offset++
                    }
                }

                if (list.isEmpty()) {
                    // Remove the list from the map
                    mapIterator.remove()
                }
            }
        }
    }

    /**
     * Entry used for caching purposes
     */
    class Entry(
        val identityHash: Int,
        val reference: WeakReference<Bitmap>,
        val extras: Map<*, *>,
        val size: Int
    )
}
