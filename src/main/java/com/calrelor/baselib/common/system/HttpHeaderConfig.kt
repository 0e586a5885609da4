/*
 * Stores a data-center choice and three maintenance flags in Hawk, and reads each one on every
 * access with a default when the key is absent. The data-center value is offered as a debug-menu
 * selector whose callback writes the chosen key straight back through setDataCenterHeader, with no
 * restart required. Nothing is cached in the instance, so a change made through the shared
 * instance or directly in Hawk shows on the next read.
 */
package com.calrelor.baselib.common.system

import com.orhanobut.hawk.Hawk
import com.calrelor.foundation.debug.data.DebugItem
import com.calrelor.foundation.debug.data.DebugSelectorItem
import com.calrelor.foundation.debug.data.DebugSelectorOption

class HttpHeaderConfig{
    companion object {
        @JvmStatic val instance = HttpHeaderConfig()
        const val DATA_CENTER_KEY = "data_center"

        /**
         * Stored as the literal value when no data center is chosen, and also returned as the
         * default when the key is missing.
         */
        const val NO_DATA_CENTER = "NONE"
        const val W8_DATA_CENTER = "w8"
        const val E8_DATA_CENTER = "e8"
        const val N9_DATA_CENTER = "n9"

        // booleans
        const val BYPASS_MAINTENANCE_KEY = "bypass_maint"
        const val ENABLE_MAINTENANCE_KEY = "enable_maint"

        // for maintenance mode
        const val IS_MAINTENANCE_MODE_KEY = "is_maintenance"
    }

    private val defaultDataCenter = DebugSelectorOption("None", NO_DATA_CENTER)

    private val dataCenterOptions = arrayListOf(
        defaultDataCenter,
        DebugSelectorOption("W8", W8_DATA_CENTER),
        DebugSelectorOption("E8", E8_DATA_CENTER),
        DebugSelectorOption("N9", N9_DATA_CENTER)
    )

    fun getDataCenterHeader(): String {
        return Hawk.get(DATA_CENTER_KEY, NO_DATA_CENTER) as String
    }

    /**
     * Accepts any string without checking it against dataCenterOptions; an unknown value later
     * shows as None in the selector.
     */
    fun setDataCenterHeader(value: String){
        Hawk.put(DATA_CENTER_KEY, value)
    }

    /**
     * Like the two flags below, this defaults to false and is written to Hawk as soon as it is
     * assigned.
     */
    var bypassMaintenanceEnabled: Boolean
        get() = Hawk.get(BYPASS_MAINTENANCE_KEY, false) as Boolean
        set(value) {
            Hawk.put(BYPASS_MAINTENANCE_KEY, value)
        }

    var maintenanceEnabled: Boolean
        get() = Hawk.get(ENABLE_MAINTENANCE_KEY, false) as Boolean
        set(value) {
            Hawk.put(ENABLE_MAINTENANCE_KEY, value)
        }

    var isMaintenanceMode: Boolean
        get() = Hawk.get(IS_MAINTENANCE_MODE_KEY, false) as Boolean
        set(value) {
            Hawk.put(IS_MAINTENANCE_MODE_KEY, value)
        }

    private fun selectedOption(): DebugSelectorOption {
        // Example: a stored "e8" selects the E8 option, while an unknown stored value falls
        // through to the None option.
        dataCenterOptions.find { it.value == getDataCenterHeader() }?.let { return it }
        return defaultDataCenter
    }

    fun debugItems() : List<DebugItem> =
        mutableListOf(
            DebugSelectorItem(
                title = "Data Center",
                options = dataCenterOptions,
                selectedOption = selectedOption(),
                requiresRestart = false,
                onSelected =  { change -> setDataCenterHeader(change.value) }
            )
        )
}
