/*
 * Gathers the package name, version and install times with the device maker, model and OS release
 * into one Metadata value for analytics events. It reads the package info again on each load().
 */
package analytics

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build

/**
 * Reads the app and device facts that go with analytics events from the installed package.
 */
class AnalyticsMetadataLoader(private val application: Application) {

    data class Metadata(
        val packageName: String,
        val versionName: String?,
        val versionCode: Long,
        val firstInstallTime: Long,
        val lastUpdateTime: Long,
        val manufacturer: String,
        val model: String,
        val osVersion: String
    )

    fun load(): Metadata {
        /**
         * If the package is not found, info stays null, so the version name becomes null and the
         * code and both times fall back to 0.
         */
        val info = try {
            application.packageManager.getPackageInfo(application.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        return Metadata(
            application.packageName,
            info?.versionName,
            info?.longVersionCode ?: 0L,
            info?.firstInstallTime ?: 0L,
            info?.lastUpdateTime ?: 0L,
            Build.MANUFACTURER,
            Build.MODEL,
            Build.VERSION.RELEASE
        )
    }
}
