/*
 * Supplies the network layer's maintenance-related header flags. Each flag is read from the shared
 * HttpHeaderConfig singleton only when EnvironmentConfig marks the build as a test build. In any
 * other build, every flag is false and the data center header is null. The singletons are read on
 * each call, so config changes apply on the next request.
 */
package com.calrelor.mpa.data.services.implementations

import android.content.Context
import com.calrelor.baselib.common.system.EnvironmentConfig
import com.calrelor.baselib.common.system.HttpHeaderConfig
import app.network2.ApiOptions

/**
 * Header provider for maintenance mode testing
 * Provides conditional headers based on the build mode
 */
class HeaderConfigProvider(val context: Context) : ApiOptions.MaintenanceFlags {
    override fun maintenanceHeaderEnabled(): Boolean {
        return if (EnvironmentConfig.instance.isTestBuild) {
            HttpHeaderConfig.instance.maintenanceEnabled
        } else {
            false
        }
    }

    override fun dataCenterHeader(): String? {
        return if (EnvironmentConfig.instance.isTestBuild) {
            HttpHeaderConfig.instance.getDataCenterHeader().let {
                // The literal "NONE" becomes null, the same result a non-test build gives; any
                // other value is returned unchanged.
                if (it != "NONE") {
                    it
                } else {
                    null
                }
            }
        } else {
            null
        }
    }

    /**
     * This reads isMaintenanceMode, a different flag from the maintenanceEnabled value used above.
     */
    override fun simulateResponse(): Boolean {
        return if (EnvironmentConfig.instance.isTestBuild) {
            HttpHeaderConfig.instance.isMaintenanceMode
        } else {
            false
        }
    }

    override fun bypassMaintenanceHeaderEnabled(): Boolean {
        return if (EnvironmentConfig.instance.isTestBuild) {
            HttpHeaderConfig.instance.bypassMaintenanceEnabled
        } else {
            false
        }
    }
}
