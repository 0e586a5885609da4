package app.remoteconfig

import kotlinx.coroutines.flow.Flow

/**
 * Source of the app's remote configuration: each fetch emits all values by key, or the failure.
 */
interface RemoteConfigApi {
    fun fetchConfigFlow(): Flow<Result<Map<String, String>>>
}
