package app.logging

import javax.inject.Inject

/**
 * The bootstrap controller: starts the entries of the groups registered with it, handing each the
 * build's [ClientConfig] and [CacheKey]. An entry starts once per id and version, so registering a
 * group again starts only entries that are new or have a higher version.
 */
class EventListener @Inject constructor(
    private val clientConfig: ClientConfig,
    private val cacheKey: CacheKey
) {
    private val started = HashMap<String, Int>()

    @Synchronized
    fun register(vararg menus: DebugMenu) {
        for (menu in menus) {
            for (entry in menu.entries) {
                val startedVersion = started[entry.id]
                if (startedVersion == null || startedVersion < entry.version) {
                    Logger2.debug("start ${entry.id} v${entry.version}")
                    entry.start(clientConfig, cacheKey)
                    started[entry.id] = entry.version
                }
            }
        }
    }
}
