/*
 * Adapts a DiskLruCache to the Cache interface, hashing every string key before it reaches the
 * underlying cache. Entries are read and written through file indexes 0 and 1, exposed as source
 * and sink on both handle types. A snapshot handle can start an edit on its entry, and an editor
 * handle either commits into a fresh snapshot or aborts.
 */
package app.cache.disk

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCache(
    private val maxSize: Long,
    private val directory: Path,
    private val fileSystem: FileSystem,
    scope: CoroutineDispatcher
) : Cache {

    private val diskCache = DiskLruCache(
        fileSystem,
        directory,
        scope,
        maxSize,
        1,
        2
    )

    private class CacheSnapshot(private val snapshot: DiskLruCache.LruSnapshot) : Cache.SnapshotHandle {
        override fun getSource(): Path = snapshot.file(0)
        override fun getSink(): Path = snapshot.file(1)
        // Yields null when the snapshot cannot open an editor; otherwise wraps the editor in a
        // handle.
        override fun getEditor(): CacheEditor? = snapshot.edit()?.let { CacheEditor(it) }
        override fun close() = snapshot.close()
    }

    private class CacheEditor(private val editor: DiskLruCache.LruEditor) : Cache.EditorHandle {
        override fun getSource(): Path = editor.file(0)
        override fun getSink(): Path = editor.file(1)
        /**
         * Commits the pending writes and wraps the committed entry; null when commitAndGet returns
         * none.
         */
        override fun getSnapshot(): CacheSnapshot? = editor.commitAndGet()?.let { CacheSnapshot(it) }
        override fun abort() = editor.abort()
    }

    override fun openSnapshot(key: String): Cache.SnapshotHandle? {
        // Callers pass the raw key because hashing happens here; a cache miss becomes a null
        // handle.
        val snapshot = diskCache.get(key.hashKey())
        return if (snapshot != null) CacheSnapshot(snapshot) else null
    }

    override fun openEditor(key: String): Cache.EditorHandle? {
        // A null editor from the cache is passed on as null.
        val editor = diskCache.edit(key.hashKey())
        return if (editor != null) CacheEditor(editor) else null
    }

    fun getMaxSize(): Long = maxSize

    override fun getFileSystem(): FileSystem = fileSystem

    fun getDirectory(): Path = directory

    // Entries are stored under the hex SHA-256 of the key's UTF-8 bytes
    private fun String.hashKey(): String {
        return encodeUtf8().sha256().hex()
    }

    companion object
}
