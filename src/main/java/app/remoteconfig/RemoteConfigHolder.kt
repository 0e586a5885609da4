/*
 * Passes the repository's remote config flow through unchanged, each emission a Result-wrapped
 * string map.
 */
package app.remoteconfig

import kotlinx.coroutines.flow.Flow

class RemoteConfigHolder(private val repository: RemoteConfigApi) {
    // Return remote config flow
    fun getConfigFlow(): Flow<Result<Map<String, String>>> {
        return repository.fetchConfigFlow()
    }
}
