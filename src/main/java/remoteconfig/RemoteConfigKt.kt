/*
 * Kotlin shortcuts for getting the Firebase Remote Config instance and building its settings with
 * a lambda.
 */
package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * The Firebase receiver is never used; this just returns getInstance().
 */
fun Firebase.getRemoteConfig() = FirebaseRemoteConfig.getInstance()

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit) = FirebaseRemoteConfigSettings.Builder().also(init).build()
