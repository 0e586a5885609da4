package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsProperty

abstract class KeyedProperty(override val key: String, value: Any) : AnalyticsProperty {
    /**
     * Always returns title, so subclasses choose the reported value by overriding title (or value).
     */
    override val value: Any
        get() = title

    open val title: Any = value
}
