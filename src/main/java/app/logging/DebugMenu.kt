package app.logging

/**
 * A group of startup entries. The app's bootstrap controller ([EventListener]) starts every entry
 * of each group registered with it.
 */
interface DebugMenu {
    val entries: List<DebugMenuEntry>

    /**
     * One thing to start when the app starts: [id] names it, and a higher [version] makes it start
     * again even if the same id was started before.
     */
    interface DebugMenuEntry {
        val id: String
        val version: Int
        fun start(clientConfig: ClientConfig, cacheKey: CacheKey)
    }
}
