/*
 * Implements RemoteConfigApi on Firebase Remote Config. Construction sets a one-hour minimum fetch
 * interval and XML defaults. Each collection of fetchConfigFlow suspends on fetchAndActivate and
 * emits one Result. On success that Result holds every parameter converted to a string. A thrown
 * exception, including a failed task, is caught and emitted as a failure.
 */
package app.remoteconfig

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.calrelor.rewards.R
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

class RemoteConfigSource(private val context: Activity) : RemoteConfigApi {

    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

    init {
        // Initialize Firebase Remote Config settings
        val configSettings = remoteConfigSettings {
            // Set a minimum fetch interval
            minimumFetchIntervalInSeconds = 3600 // 1 hour
        }
        // Both setters return tasks that are not awaited, so a fetch may start before they
        // complete.
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    override fun fetchConfigFlow(): Flow<Result<Map<String, String>>> = flow {
        // This is the same default instance that Firebase.remoteConfig returned for the init
        // block.
        val fireRemoteConfig = FirebaseRemoteConfig.getInstance() // Retrieve the Remote Config instance
        // Fetch and activate the configuration
        val isSuccess = awaitFetchAndActivate(fireRemoteConfig)

        if (isSuccess) {
            // Store values in a map (key: String, value: String)
            val configValues = fireRemoteConfig.all.mapValues { it.value.asString() }
            emit(Result.success(configValues))
        } else {
            emit(Result.failure(Exception("Activation failed")))
        }
    }.catch { exception ->
        emit(Result.failure(exception))
    }

    /**
     * Bridges the Firebase task into a suspend call: a successful task resumes with true, and a
     * failed task throws. The result therefore reports task success rather than the task's own
     * Boolean value.
     */
    private suspend fun awaitFetchAndActivate(remoteConfig: FirebaseRemoteConfig): Boolean {
        return suspendCancellableCoroutine { continuation ->
            // Fetch and activate the config
            val activateTask = remoteConfig.fetchAndActivate()
            activateTask.addOnCompleteListener(object : OnCompleteListener<Boolean> {
                override fun onComplete(task: Task<Boolean>) {
                    if (task.isSuccessful) {
                        continuation.resume(task.isSuccessful)
                    } else {
                        // Falls back to a generic exception when the task reports none, so the
                        // flow's catch still emits a failure.
                        continuation.resumeWithException(task.exception ?: Exception("Unknown error during fetch and activate"))
                    }
                }
            })
        }
    }

    companion object
}
