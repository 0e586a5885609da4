/*
 * Picks the host for each API kind: the built-in default, or in test builds a string resource
 * named by the prefix plus the current environment, when such a resource exists.
 */
package app.injection

import android.content.Context
import com.calrelor.baselib.common.system.EnvironmentConfig

/**
 * Web/Mobile
 * Actual URL String based on environment
 */
enum class ApiHost(
    private val prefix: String,
    private val defaultHost: String
) {

    Web("WEB_HOST_", "app-host.example"),
    Mobile("MOBILE_HOST_", "mobile.app-host.example");

    fun resolveHost(context:Context):String
    {
        var resolvedHost = defaultHost
        if (EnvironmentConfig.instance.isTestBuild) {
            val id = context.resources.getIdentifier(
                prefix + EnvironmentConfig.instance.getEnvironment(),
                "string",
                context.packageName
            )
            // getIdentifier returns 0 when no matching resource exists, so the default host is
            // kept.
            if (id != 0) {
                resolvedHost = context.resources.getString(id)
            }
        }

        return resolvedHost
    }

}
