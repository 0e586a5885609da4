// Stand-in for the Usabilla SDK's system-event payload (app launch, exit, crash): named values.
package com.usabilla.sdk.ubform.eventengine.defaultevents.model

class SystemEventData {
    private val values = LinkedHashMap<String, Any>()

    fun put(key: String, value: Any) {
        values[key] = value
    }

    operator fun get(key: String): Any? = values[key]
}
